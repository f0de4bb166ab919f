/*
 * Runs as a JUnit test only to get Robolectric's device and the stub server that AppTestBase
 * starts. Its result is the printed text of each tab, and it asserts nothing beyond the time limit
 * inside waitFor.
 */
package com.pelbefen.newsheadlinesatoneplace;

import android.content.ContentValues;
import android.support.design.widget.TabLayout;
import android.widget.ListView;

import com.pelbefen.newsheadlinesatoneplace.Data.HeadlineNewsContract.HeadlineNewsChannels;
import com.pelbefen.newsheadlinesatoneplace.Extra.HeadlineNews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, not a test: Robolectric plays the device. The news server replacement runs on
 * this machine and the app is pointed at it (AppTestBase). As an example, two favourite channels
 * are saved through the app's content provider; then the launcher activity starts, and what its
 * tabs show is printed once their loaders are done.
 */
@RunWith(RobolectricTestRunner.class)
public class Start extends AppTestBase {

    @Test
    public void start() throws Exception {
        // Each entry holds code, name, sort order and tab position; the position is kept as text
        // and parsed into an int when the values are built.
        String[][] favourites = {{"bbc-news", "BBC News", "top", "1"}, {"tech-daily", "Tech Daily", "latest", "2"}};
        for (String[] channel : favourites) {
            ContentValues values = new ContentValues();
            values.put(HeadlineNewsChannels.COLUMN_CODE, channel[0]);
            values.put(HeadlineNewsChannels.COLUMN_CHANNEL_NAME, channel[1]);
            values.put(HeadlineNewsChannels.COLUMN_SORT_BY, channel[2]);
            values.put(HeadlineNewsChannels.COLUMN_TAB_POSITION, Integer.parseInt(channel[3]));
            // The rows go through the ContentResolver, so they use the provider's insert path
            // rather than HeadlineNewsDBExecutor.
            context().getContentResolver().insert(HeadlineNewsChannels.CONTENT_URI, values);
        }

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // The tab count is read after setup, by which time the home screen has built one tab for
        // each saved favourite.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            final int position = i;
            // Each tab's list is waited for separately because its loader finishes in the
            // background; a list that stays empty makes waitFor fail when time runs out.
            waitFor(() -> HomeScreenTest.tabList(activity, position) != null
                    && HomeScreenTest.tabList(activity, position).getCount() > 0);
            ListView list = HomeScreenTest.tabList(activity, position);
            System.out.println("Tab " + (i + 1) + ": " + tabs.getTabAt(i).getText());
            for (int row = 0; row < list.getCount(); row++) {
                HeadlineNews news = (HeadlineNews) list.getItemAtPosition(row);
                System.out.println("  " + news.get_title() + " (" + news.get_author() + ", "
                        + news.get_publishedDate() + (news.get_bitmapImage() != null ? ", picture" : "") + ")");
                System.out.println("    " + news.get_description());
            }
            // The pager makes the pages beside the one shown: showing each tab in turn makes them all.
            tabs.getTabAt(i).select();
        }
    }
}
