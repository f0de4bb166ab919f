/*
 * Checks the favourite channels screen and how removing a favourite changes the home screen's
 * tabs. It also checks that each screen shows an error when the channel table is gone, and that
 * the channel content provider can insert, query, give types and delete. Each test fills the
 * database itself, through saveFavourite or the ContentResolver. Results are read back from the
 * views or counted with HeadlineNewsDBExecutor.countRecord.
 */
package com.pelbefen.newsheadlinesatoneplace;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbefen.newsheadlinesatoneplace.Data.DBHelper;
import com.pelbefen.newsheadlinesatoneplace.Data.HeadlineNewsContract.HeadlineNewsChannels;
import com.pelbefen.newsheadlinesatoneplace.Data.HeadlineNewsDBExecutor;
import com.pelbefen.newsheadlinesatoneplace.Extra.Tab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7 and 8: the favourite channels screen and the content provider; the saved tabs failing to load. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest extends AppTestBase {

    @Test
    public void favouritesAreListedAndALongPressRemovesOne() throws Exception {
        // Saved in the order of positions 3, 1, 2, so the list's order proves the screen sorts by
        // positionID and not by insert order.
        saveFavourite("bbc-news", "BBC News", "top", 3);
        saveFavourite("tech-daily", "Tech Daily", "latest", 1);
        saveFavourite("market-wire", "Market Wire", "popular", 2);
        FavouriteChannels activity = Robolectric.buildActivity(FavouriteChannels.class).setup().get();
        ListView list = activity.findViewById(R.id.list_item);
        // The loader fills the list in the background, so the assertions first wait for rows.
        waitFor(() -> list.getCount() > 0);
        assertEquals(Arrays.asList("Tech Daily", "Market Wire", "BBC News"), shown(list, Tab::getmName));
        // Row 1 is the channel saved with position 2 and sort order popular; its row shows the
        // sort order in text_source_lang and the tab position in text_serialNo.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("popular", ((TextView) row.findViewById(R.id.text_source_lang)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.text_serialNo)).getText().toString());

        // The list is checked right after the long press with no wait, so the removal must update
        // the adapter at once and not through a reload.
        assertTrue(row.performLongClick());
        assertEquals(Arrays.asList("Tech Daily", "BBC News"), shown(list, Tab::getmName));
        // A count of 0 for positionID 2 confirms that the row is gone from the database too, not
        // just from the list.
        assertEquals(0, new HeadlineNewsDBExecutor(context()).countRecord("positionID =? ", new String[]{"2"}));
        // A fresh home screen then has one tab per remaining favourite, and the second tab is the
        // channel at position 3.
        TabLayout tabs = Robolectric.buildActivity(FragmentActivity.class).setup().get().findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("BBC News", tabs.getTabAt(1).getText());
    }

    @Test
    public void aFailingTabQueryShowsAnErrorOnEachScreenInsteadOfCrashing() throws Exception {
        // Dropping the table makes every query on it fail with SQLite's "no such table" error.
        new DBHelper(context()).getWritableDatabase().execSQL("DROP TABLE " + HeadlineNewsChannels.TABLE_NAME);
        ActivityController<FragmentActivity> home = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The dialog is read right after setup with no wait, so the home screen must query its
        // tabs and report the error during setup.
        assertEquals(0, ((TabLayout) home.get().findViewById(R.id.tabs)).getTabCount());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("no such table"));
        home.stop();

        // Cleared so that the wait below can only be met by a dialog from FavouriteChannels and
        // not by the home screen's.
        ShadowAlertDialog.reset();
        FavouriteChannels activity = Robolectric.buildActivity(FavouriteChannels.class).setup().get();
        // This screen queries in the background, so its dialog appears only after the wait, and
        // its list must stay empty.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(0, ((ListView) activity.findViewById(R.id.list_item)).getCount());
    }

    @Test
    public void contentProviderInsertsQueriesAndDeletesChannels() {
        ContentResolver resolver = context().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(HeadlineNewsChannels.COLUMN_CODE, "bbc-sport");
        values.put(HeadlineNewsChannels.COLUMN_CHANNEL_NAME, "BBC Sport");
        values.put(HeadlineNewsChannels.COLUMN_SORT_BY, "top");
        values.put(HeadlineNewsChannels.COLUMN_TAB_POSITION, 4);
        // The returned URI ends in the new row's id, which parseId reads; an id above 0 shows the
        // insert succeeded.
        Uri inserted = resolver.insert(HeadlineNewsChannels.CONTENT_URI, values);
        long id = ContentUris.parseId(inserted);
        assertTrue(id > 0);

        try (Cursor cursor = resolver.query(HeadlineNewsChannels.CONTENT_URI, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("BBC Sport", cursor.getString(cursor.getColumnIndex(HeadlineNewsChannels.COLUMN_CHANNEL_NAME)));
            assertEquals(4, cursor.getInt(cursor.getColumnIndex(HeadlineNewsChannels.COLUMN_TAB_POSITION)));
        }
        // getType must tell the whole-table URI from a URI that names one row.
        assertEquals(HeadlineNewsChannels.CONTENT_LIST_TYPE, resolver.getType(HeadlineNewsChannels.CONTENT_URI));
        assertEquals(HeadlineNewsChannels.CONTENT_ITEM_TYPE, resolver.getType(inserted));

        // Deleting through the row URI with the same id in the selection removes exactly one row,
        // so the query below finds none.
        assertEquals(1, resolver.delete(inserted, HeadlineNewsChannels.COLUMN_ID + "=?",
                new String[]{String.valueOf(id)}));
        try (Cursor cursor = resolver.query(HeadlineNewsChannels.CONTENT_URI, null, null, null, null)) {
            assertFalse(cursor.moveToFirst());
        }
    }
}
