/*
 * Shared setup and helpers for the Robolectric tests. The server's URL goes into the same system
 * property that UtilHttp.open reads, and it is removed again after the class. waitFor pumps the
 * main looper while loaders run. The other helpers cut the network, save a favourite straight
 * through HeadlineNewsDBExecutor and read what a ListView holds.
 */
package com.pelbefen.newsheadlinesatoneplace;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;

import com.pelbefen.newsheadlinesatoneplace.Data.HeadlineNewsDBExecutor;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import newsapi.NewsServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the news server replacement in stubs/ for each test class and points the app at it.
 */
public abstract class AppTestBase {

    /**
     * Static so the class-level start and stop methods can reach it; tests also read server.url()
     * to change or restore the property.
     */
    static NewsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new NewsServer(new File("stubs"));
        System.setProperty("newsapi.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("newsapi.url");
        server.stop();
    }

    /** Runs the main looper until the condition holds, while the loaders work in the background. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // A 20-second limit; the loop fails the test with "timed out" rather than hanging when the
        // condition never holds.
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            // Loader results are delivered on the main thread, which Robolectric runs only when
            // its looper is idled; without this step the condition could never become true.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static void turnOffNetwork() {
        // A null active network is what the screens see as no connection, which triggers their
        // no-internet messages.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    static void saveFavourite(String code, String name, String sortBy, int position) {
        ContentValues values = new ContentValues();
        values.put("code", code);
        values.put("name", name);
        values.put("sortBy", sortBy);
        values.put("positionID", position);
        // The keys must match the channel table's column names, since the values go to the
        // database as they are.
        new HeadlineNewsDBExecutor(context()).saveChannel(values);
    }

    /** One field of each item that a list shows, in list order. */
    @SuppressWarnings("unchecked")
    static <T> List<String> shown(ListView list, Function<T, String> field) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // The unchecked cast holds only when T matches the adapter's item type; otherwise
            // apply throws ClassCastException.
            shown.add(field.apply((T) list.getItemAtPosition(i)));
        }
        return shown;
    }
}
