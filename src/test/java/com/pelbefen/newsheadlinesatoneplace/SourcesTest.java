/*
 * Checks the settings that filter the sources list, the empty and offline messages of Sources, and
 * SourceDetails. SourceDetails must show a source and save it as a favourite with a sort order and
 * a tab position. Preferences are set through the real settings screen, so they persist for later
 * screens in the same test. Each check builds a new Sources activity, so it reads the current
 * filter every time.
 */
package com.pelbefen.newsheadlinesatoneplace;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelbefen.newsheadlinesatoneplace.Data.HeadlineNewsDBExecutor;
import com.pelbefen.newsheadlinesatoneplace.Extra.ArticleSources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 to 6: settings, the sources list, and source details with saving a favourite. */
@RunWith(RobolectricTestRunner.class)
public class SourcesTest extends AppTestBase {

    static Sources loadedSources() throws Exception {
        Sources activity = Robolectric.buildActivity(Sources.class).setup().get();
        TextView empty = activity.findViewById(R.id.empty_view);
        // Waiting for list rows would hang for a filter that matches nothing, so the wait is on
        // the empty view's text, which each loaded list here sets.
        waitFor(() -> empty.getText().length() > 0);
        return activity;
    }

    static ListView list(Sources activity) {
        return activity.findViewById(R.id.list_item);
    }

    /**
     * ListPreference.setValue saves the value to the default shared preferences, where the next
     * Sources activity reads it.
     */
    static void choose(String key, String value) {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager()
                .findFragmentById(android.R.id.content);
        ((ListPreference) fragment.findPreference(key)).setValue(value);
    }

    @Test
    public void settingsChooseWhichSourcesAreListed() throws Exception {
        // The defaults: every category and country, in English.
        ListView all = list(loadedSources());
        // With no filter chosen, all four stub sources appear in the answer's order; row 0 then
        // shows serial number 1 and "category / language".
        assertEquals(Arrays.asList("BBC News", "BBC Sport", "Tech Daily", "Market Wire"),
                shown(all, ArticleSources::get_sourceName));
        View row = all.getAdapter().getView(0, null, all);
        assertEquals("1", ((TextView) row.findViewById(R.id.text_serialNo)).getText().toString());
        assertEquals("general / en", ((TextView) row.findViewById(R.id.text_source_lang)).getText().toString());
        assertEquals("News from the United Kingdom and around the world.",
                ((TextView) row.findViewById(R.id.text_source_description)).getText().toString());

        // The choices add up: after business, picking French for language and for country keeps
        // the business category, which leaves a single source.
        choose("category", "business");
        assertEquals(Collections.singletonList("Market Wire"),
                shown(list(loadedSources()), ArticleSources::get_sourceName));
        choose("language", "fr");
        choose("country", "fr");
        assertEquals(Collections.singletonList("Les Affaires"),
                shown(list(loadedSources()), ArticleSources::get_sourceName));
    }

    @Test
    public void sourcesSayWhenThereIsNothingFound() throws Exception {
        // No source matches the sport category together with country us, so the list is empty and
        // the message says so.
        choose("category", "sport");
        choose("country", "us");
        Sources activity = loadedSources();
        assertEquals(0, list(activity).getCount());
        assertEquals("No sources found", ((TextView) activity.findViewById(R.id.empty_view)).getText().toString());
    }

    @Test
    public void sourcesWithoutNetworkSaySo() {
        turnOffNetwork();
        // No wait is needed, since the offline message is set while the screen is being set up.
        Sources activity = Robolectric.buildActivity(Sources.class).setup().get();
        assertEquals("No internet connectivity found",
                ((TextView) activity.findViewById(R.id.empty_view)).getText().toString());
    }

    static SourceDetails details(Sources sources, int position) {
        // The click starts SourceDetails, and the intent it started is reused to build that
        // activity with the chosen source's extras.
        list(sources).performItemClick(null, position, position);
        Intent intent = shadowOf(sources).getNextStartedActivity();
        return Robolectric.buildActivity(SourceDetails.class, intent).setup().get();
    }

    static String saveMessage(SourceDetails details) {
        // The message is read from the latest dialog, so each call reads the dialog that its own
        // click showed.
        shadowOf(details).clickMenuItem(R.id.add_to_favourite);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void sourceDetailsShowTheSourceAndSaveItAsAFavourite() throws Exception {
        Sources sources = loadedSources();
        // Position 2 is the third source in the unfiltered order.
        SourceDetails tech = details(sources, 2);
        assertEquals("Tech Daily", ((TextView) tech.findViewById(R.id.label_name)).getText().toString());
        assertEquals("tech-daily", ((TextView) tech.findViewById(R.id.label_id)).getText().toString());
        assertEquals("technology", ((TextView) tech.findViewById(R.id.label_category)).getText().toString());
        assertEquals("us", ((TextView) tech.findViewById(R.id.label_country)).getText().toString());
        RadioGroup sort = tech.findViewById(R.id.grpSort);
        // One radio button per sort order of the source, in the answer's order, and the first one
        // starts checked.
        assertEquals(2, sort.getChildCount());
        RadioButton top = (RadioButton) sort.getChildAt(0);
        RadioButton latest = (RadioButton) sort.getChildAt(1);
        assertEquals("top", top.getText().toString());
        assertEquals("latest", latest.getText().toString());
        assertTrue(top.isChecked());

        latest.performClick();
        // The share item shows the chosen sort order in a toast, which confirms the click on
        // latest took effect.
        shadowOf(tech).clickMenuItem(R.id.add_to_share);
        assertEquals("latest", ShadowToast.getTextOfLatestToast());

        ((RadioButton) tech.findViewById(R.id.tab_position_2)).performClick();
        assertEquals("Successfully saved", saveMessage(tech));
        HeadlineNewsDBExecutor db = new HeadlineNewsDBExecutor(context());
        // The saved row must hold the code, the chosen sort order, tab position 2 and the name
        // together.
        assertEquals(1, db.countRecord("code =? AND sortBy =? AND positionID =? AND name =?",
                new String[]{"tech-daily", "latest", "2", "Tech Daily"}));
        // Saving the same channel again is refused with a message instead of adding a second row.
        assertEquals("Channel already exist in favourite list", saveMessage(tech));

        SourceDetails bbc = details(sources, 0);
        ((RadioButton) bbc.findViewById(R.id.tab_position_2)).performClick();
        // A second channel can't take a tab position already in use; after switching to position 1
        // it saves, which leaves two rows.
        assertEquals("Selected position already selected", saveMessage(bbc));
        ((RadioButton) bbc.findViewById(R.id.tab_position_1)).performClick();
        assertEquals("Successfully saved", saveMessage(bbc));
        assertEquals(2, db.countRecord(null, null));
    }
}
