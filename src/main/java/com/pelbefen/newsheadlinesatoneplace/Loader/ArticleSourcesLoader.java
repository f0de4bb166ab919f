/*
 * Loads the list of article sources off the main thread: onStartLoading forces a load, and
 * loadInBackground passes the stored URL to UtilHttp.fetchSourcesData, whose list becomes the
 * loader's result.
 */
package com.pelbefen.newsheadlinesatoneplace.Loader;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.text.TextUtils;

import com.pelbefen.newsheadlinesatoneplace.Extra.ArticleSources;
import com.pelbefen.newsheadlinesatoneplace.Extra.UtilHttp;

import java.util.ArrayList;

//Asynchronous Loader Class for Article Sources
public class ArticleSourcesLoader extends AsyncTaskLoader<ArrayList<ArticleSources>> {

    private String _url;

    private static final String LOG_TAG = ArticleSources.class.getName();

    public ArticleSourcesLoader(Context context, String url) {
        super(context);
        _url = url;
    }

    @Override
    public ArrayList<ArticleSources> loadInBackground() {

        // A null or empty URL skips the request and gives a null result, so consumers must handle
        // null.
        if (!TextUtils.isEmpty(_url) && _url != null) {
            return UtilHttp.fetchSourcesData(_url);
        }
        return null;
    }

    @Override
    protected void onStartLoading() {
        // forceLoad starts a fresh background load even if an earlier result exists, so every
        // start fetches again.
        forceLoad();
    }
}
