/*
 * Lists the saved favourite channels in a ListView, which FavouriteChannelTabLoader fills through
 * the LoaderManager callbacks. onCreate gives the list an empty adapter before it starts the
 * loader. onLoadFinished swaps in each result it delivers, and onLoaderReset empties the list when
 * that data is dropped.
 */
package com.pelbefen.newsheadlinesatoneplace;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.pelbefen.newsheadlinesatoneplace.Adapter.FavouriteChannelAdapter;
import com.pelbefen.newsheadlinesatoneplace.Extra.Tab;
import com.pelbefen.newsheadlinesatoneplace.Loader.FavouriteChannelTabLoader;

import java.util.ArrayList;

/**
 * This activity displays the saved favourite channels. A long press on one removes it.
 */
public class FavouriteChannels extends AppCompatActivity implements LoaderManager.LoaderCallbacks<ArrayList<Tab>> {
    /**
     * Constant value for the favourite channel loader
     */
    private static final int FAVOURITE_LOADER_ID = 1;

    /**
     * Set in onCreate before initLoader runs; the callbacks only replace its contents and never
     * create it.
     */
    private FavouriteChannelAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_channels);

        ListView listView = findViewById(R.id.list_item);
        //Create a new adapter that takes an empty list of channels as input
        adapter = new FavouriteChannelAdapter(this, new ArrayList<Tab>());
        listView.setAdapter(adapter);

        // The fixed id lets the LoaderManager hand back the existing loader and its last result
        // after the activity is recreated, instead of loading again.
        getLoaderManager().initLoader(FAVOURITE_LOADER_ID, null, this);
    }

    @Override
    public Loader<ArrayList<Tab>> onCreateLoader(int id, Bundle args) {
        return new FavouriteChannelTabLoader(this);
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<Tab>> loader, ArrayList<Tab> data) {
        // Clearing first means that a null or empty result, such as after a failed query, shows an
        // empty list rather than old rows.
        adapter.clear();
        if (data != null && !data.isEmpty())
            adapter.addAll(data);
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<Tab>> loader) {
        //reset listview when loader resets
        adapter.clear();
    }
}
