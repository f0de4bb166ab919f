/*
 * Builds and at once shows a message dialog with an info or warning icon and a single OK button.
 */
package com.pelbefen.newsheadlinesatoneplace.Extra;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows the app's success and error messages in a dialog.
 */
public class AlertDialogManager {

    /**
     * Shows a dialog with the title and message and an OK button that closes it. status picks the
     * icon: true for success, false for failure.
     */
    public void showAlertDialog(Context context, String title, String message, boolean status) {
        // The OK button has no listener, so it only dismisses the dialog; context must be able to
        // show a window, such as an Activity, and show() is called here so callers keep no
        // reference.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setIcon(status ? android.R.drawable.ic_dialog_info : android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
