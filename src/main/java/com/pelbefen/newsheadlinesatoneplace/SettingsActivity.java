/*
 * Hosts a PreferenceFragment built from settings_main, placed as the whole content view. Each
 * preference saves its own value when the user picks it, so the activity needs no layout and no
 * save code of its own.
 */
package com.pelbefen.newsheadlinesatoneplace;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.v7.app.AppCompatActivity;

/**
 * Lets the user choose the category, country and language that Sources filters by. The choices
 * are kept in the default shared preferences.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // replace rather than add, so when the activity is recreated the fragment that the system
        // restored is swapped out and two settings lists are never stacked.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SettingsFragment())
                .commit();
    }

    public static class SettingsFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.settings_main);
        }
    }
}
