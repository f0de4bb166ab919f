/*
 * Drives the home screen (FragmentActivity), its menu and MainActivity's single headline list
 * against the stub server. The tests check tab order, the rows each list shows, the browser intent
 * for an article, and the messages shown with no network or a failing server. tabList finds a
 * pager page by the tag that FragmentPagerAdapter gives it, which lets the tests wait until each
 * page's loader has filled its list.
 */
package com.pelbefen.newsheadlinesatoneplace;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbefen.newsheadlinesatoneplace.Extra.HeadlineNews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 to 3: the home screen, its menu and the one-list headlines screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends AppTestBase {

    /** The list of the home screen's page at that position, once the pager has made it. */
    static ListView tabList(FragmentActivity activity, int position) {
        Fragment page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":" + position);
        // A page that isn't made yet, or is made but has no view, gives null, so callers can keep
        // polling instead of failing.
        return page == null || page.getView() == null ? null
                : (ListView) page.getView().findViewById(R.id.frag_list_item);
    }

    @Test
    public void homeScreenHasATabPerFavouriteInPositionOrderWithItsHeadlines() throws Exception {
        // Saved with positions 2 then 1, so the tab order below proves that tabs follow positionID
        // and not save order.
        saveFavourite("bbc-news", "BBC News", "popular", 2);
        saveFavourite("tech-daily", "Tech Daily", "latest", 1);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Tech Daily", tabs.getTabAt(0).getText());
        assertEquals("BBC News", tabs.getTabAt(1).getText());
        // Both pages exist without selecting a tab because the pager also makes the page beside
        // the one that is shown.
        waitFor(() -> tabList(activity, 0) != null && tabList(activity, 0).getCount() > 0
                && tabList(activity, 1) != null && tabList(activity, 1).getCount() > 0);
        ListView tech = tabList(activity, 0);
        ListView bbc = tabList(activity, 1);
        assertEquals(Arrays.asList("Open source editor reaches version 2", "Phone makers agree on one charger"),
                shown(tech, HeadlineNews::get_title));
        assertEquals(Arrays.asList("City library reopens after repairs", "Storm closes coastal roads",
                "Rail timetable changes this week"), shown(bbc, HeadlineNews::get_title));

        // With no recycled row, getView inflates a fresh one, so its views hold exactly what the
        // adapter sets for that headline.
        View row = tech.getAdapter().getView(0, null, tech);
        assertEquals("The release adds plug-ins and a faster search.",
                ((TextView) row.findViewById(R.id.text_description)).getText().toString());
        assertEquals("Sam Okafor", ((TextView) row.findViewById(R.id.text_author)).getText().toString());
        assertEquals("2026-12-14T16:20:00Z", ((TextView) row.findViewById(R.id.text_date)).getText().toString());
        assertNotNull(picture(row));
        // The third headline of the other tab has no picture, so its image view holds no bitmap.
        assertNull(picture(bbc.getAdapter().getView(2, null, bbc)));

        // A row click must start an ACTION_VIEW intent whose data is that article's url.
        tech.performItemClick(row, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://techdaily.example.com/editor-2", opened.getDataString());
    }

    private static Object picture(View row) {
        // setImageBitmap wraps even a null bitmap in a BitmapDrawable, so the cast holds and a
        // headline without a picture reads as null.
        return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.image_news)).getDrawable()).getBitmap();
    }

    @Test
    public void homeScreenWithoutFavouritesHasNoTabs() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());
    }

    @Test
    public void homeScreenWithoutNetworkSaysSo() {
        saveFavourite("bbc-news", "BBC News", "top", 1);
        // The dialog is read right after setup without waiting, so the network check must happen
        // while the screen is being set up.
        turnOffNetwork();
        Robolectric.buildActivity(FragmentActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No internet connectivity found", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void homeMenuOpensEachScreen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        int[] items = {R.id.action_settings, R.id.action_sources, R.id.action_favourite, R.id.action_about_us};
        // Items and screens are paired by index; the about-us item is expected to open
        // MainActivity.
        Class<?>[] screens = {SettingsActivity.class, Sources.class, FavouriteChannels.class, MainActivity.class};
        for (int i = 0; i < items.length; i++) {
            // getNextStartedActivity takes the intent off the queue, so each turn reads only the
            // intent that its own click started.
            shadowOf(activity).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void oneListScreenShowsBbcNewsTopHeadlines() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_item);
        waitFor(() -> list.getCount() > 0);
        assertEquals(Arrays.asList("Storm closes coastal roads", "City library reopens after repairs",
                "Rail timetable changes this week"), shown(list, HeadlineNews::get_title));

        // Position 1 is the second headline in the list, so the intent must carry that headline's
        // url; a null view is enough for the click.
        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://www.bbc.co.uk/news/library-reopens", opened.getDataString());
    }

    @Test
    public void oneListScreenWithoutNetworkSaysSo() {
        turnOffNetwork();
        // With no network the empty view's message is set during setup, so it is read without
        // waiting.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("No internet connectivity found",
                ((TextView) activity.findViewById(R.id.empty_view)).getText().toString());
    }

    @Test
    public void oneListScreenSaysNoNewsWhenTheServerFails() throws Exception {
        // Every request URL now begins with the server address plus /gone; the screen is expected
        // to treat the failed fetch, which gives an empty list, as no news.
        System.setProperty("newsapi.url", server.url() + "/gone");
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            TextView empty = activity.findViewById(R.id.empty_view);
            waitFor(() -> empty.getText().length() > 0);
            assertEquals("No news found", empty.getText().toString());
            assertEquals(0, ((ListView) activity.findViewById(R.id.list_item)).getCount());
        } finally {
            // Restored in finally because the property is shared by the whole JVM; a failed
            // assertion would otherwise leave later tests in the class pointed at /gone.
            System.setProperty("newsapi.url", server.url());
        }
    }
}
