/*
 * Reads the saved favourite tabs from the local database on a background thread and turns each row
 * into a Tab. onStartLoading forces a load, and loadInBackground hands off to fillTabs. fillTabs
 * opens a database executor, walks the cursor returned by selectTabs, and closes both in its
 * finally block. Null or SQL failures are shown to the user in a dialog instead of being thrown.
 */
package com.pelbefen.newsheadlinesatoneplace.Loader;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Handler;
import android.os.Looper;

import com.pelbefen.newsheadlinesatoneplace.Data.HeadlineNewsDBExecutor;
import com.pelbefen.newsheadlinesatoneplace.Extra.AlertDialogManager;
import com.pelbefen.newsheadlinesatoneplace.Extra.Tab;

import java.util.ArrayList;

//Asynchronous Loader class for Favourite Channel Tabs
public class FavouriteChannelTabLoader extends AsyncTaskLoader<ArrayList<Tab>> {

    /**
     * These are fields so that the finally block can still reach them after an exception.
     */
    private ArrayList<Tab> entries;
    private Cursor cursor;
    HeadlineNewsDBExecutor dbExecutor;
    AlertDialogManager alert = new AlertDialogManager();

    public FavouriteChannelTabLoader(Context context) {
        super(context);
    }

    @Override
    public ArrayList<Tab> loadInBackground() {
        return fillTabs();
    }

    private ArrayList<Tab> fillTabs() {
        String name, Code, SortBy;
        int TabOrder;
        try {
            // A new executor is opened for each load, and the finally block closes it.
            dbExecutor = new HeadlineNewsDBExecutor(getContext());
            cursor = dbExecutor.selectTabs();
            entries = new ArrayList<>();
            if (cursor != null) {
                // moveToFirst returns false on an empty result, which leaves an empty list rather
                // than null.
                if (cursor.moveToFirst()) {
                    do {
                        // Column 0 is not read; columns 1 to 4 hold the code, sort order, tab
                        // order and name.
                        Code = cursor.getString(1);
                        TabOrder = cursor.getInt(3);
                        // A null sort-order value throws NullPointerException at trim, which ends
                        // the loop through the catch below.
                        SortBy = cursor.getString(2).trim();
                        name = cursor.getString(4);
                        entries.add(new Tab(Code, SortBy, TabOrder, name));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }

        } catch (NullPointerException | SQLException e) {
            // After a failure, the rows added before it are still returned. This runs in the
            // background, so the dialog is shown from the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    alert.showAlertDialog(getContext(), "Error", e.getMessage(), false);
                }
            });
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            dbExecutor.closeDB();
        }
        return entries;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }
}
