/*
 * Fetches headline news for one URL on a background thread through UtilHttp.fetchHeadlineNewsData,
 * and onStartLoading forces a fresh request each time the loader starts.
 */
package com.pelbefen.newsheadlinesatoneplace.Loader;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.util.Log;

import com.pelbefen.newsheadlinesatoneplace.Extra.HeadlineNews;
import com.pelbefen.newsheadlinesatoneplace.Extra.UtilHttp;

import java.util.ArrayList;

//Asynchronous loader class for Headline News
public class HeadlineNewsLoader extends AsyncTaskLoader<ArrayList<HeadlineNews>> {

    private String _url;

    private static final String LOG_TAG = HeadlineNewsLoader.class.getName();


    public HeadlineNewsLoader(Context context, String url) {
        super(context);
        _url = url;
    }

    @Override
    public ArrayList<HeadlineNews> loadInBackground() {
        Log.e(LOG_TAG, "Background thread started requesting data");
        // An empty URL returns null without a network call; the URL must not be null, because
        // isEmpty is called on it before anything else.
        if (!_url.isEmpty() && _url != "") {
            return UtilHttp.fetchHeadlineNewsData(_url);
        }
        return null;
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }
}
