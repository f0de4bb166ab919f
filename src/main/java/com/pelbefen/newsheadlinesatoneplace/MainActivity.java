package com.pelbefen.newsheadlinesatoneplace;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbefen.newsheadlinesatoneplace.Adapter.HeadlineNewsAdapter;
import com.pelbefen.newsheadlinesatoneplace.Extra.HeadlineNews;
import com.pelbefen.newsheadlinesatoneplace.Loader.HeadlineNewsLoader;

import java.util.ArrayList;

/**
 * This screen shows headlines from one fixed source and sort order in a single list, filled by a
 * loader.
 */
public class MainActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<ArrayList<HeadlineNews>> {
    /**
     * API for News update
     */
    private static final String News_API_URL = "https://newsapi.org/v1/articles";
    /**
     * Constant value for the news loader
     */
    private static final int NEWS_LOADER_ID = 1;
    private HeadlineNewsAdapter adapter;
    private TextView mEmptyStateTextView;
    private static final String LOG_TAG = MainActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Any exception during setup is only logged, and the screen stays empty.
        try {

            ListView listView = findViewById(R.id.list_item);
            //Create a new adapter that takes an empty list of news as input
            adapter = new HeadlineNewsAdapter(this, new ArrayList<HeadlineNews>());
            //Set the adapter on the {@link Listview} so the list can be populated
            listView.setAdapter(adapter);

            //set empty list when no connectivity is found on the device
            mEmptyStateTextView = findViewById(R.id.empty_view);
            //set empty view
            listView.setEmptyView(mEmptyStateTextView);
            // Tapping an item opens its article URL in an app that handles ACTION_VIEW.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //Find the current news item that was clicked on
                    HeadlineNews currentNews = adapter.getItem(position);

                    //Convert the String URL into a URI object (to pass into the Intent constructor
                    Uri newsUri = Uri.parse(currentNews.get_url());

                    //Create a new Intent to view the news URI
                    Intent websiteIntent = new Intent(Intent.ACTION_VIEW, newsUri);

                    //Send the intent to launch a new activity
                    startActivity(websiteIntent);
                }
            });
            // This runs last because both outcomes write into the adapter and the empty view set
            // up above.
            runLoader();
        } catch (Exception e) {
            Log.e(LOG_TAG, e.getMessage());
        }
    }

    @Override
    public Loader<ArrayList<HeadlineNews>> onCreateLoader(int id, Bundle args) {
        //Create a new loader
        Uri baseUri = Uri.parse(News_API_URL);
        // The query is fixed. It gives ?apiKey=…&sortBy=top&source=bbc-news appended to the
        // articles URL.
        Uri.Builder uriBuilder = baseUri.buildUpon();
        uriBuilder.appendQueryParameter("apiKey", "YOUR_NEWSAPI_KEY");
        uriBuilder.appendQueryParameter("sortBy", "top");
        uriBuilder.appendQueryParameter("source", "bbc-news");
        return new HeadlineNewsLoader(this, uriBuilder.toString());
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<HeadlineNews>> loader, ArrayList<HeadlineNews> data) {
        //Now update the UI
        updateUi(data);
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<HeadlineNews>> loader) {
        //reset listview when loader resets
        adapter.clear();
    }

    /**
     * The no-news text is set only once loading ends. The empty view shows it only when no items
     * are added below.
     */
    private void updateUi(ArrayList<HeadlineNews> news) {
        View loadingIndicator = findViewById(R.id.loading_indicator);
        loadingIndicator.setVisibility(View.GONE);
        //set empty list when no news data found
        mEmptyStateTextView.setText(R.string.no_news_found);
        //clear the data from the previous loader
        adapter.clear();
        if (!(news == null) && !news.isEmpty()) {
            //add news list to the adapter listview
            adapter.addAll(news);
        }
    }

    /**
     * Without a network, no loader starts. The spinner is hidden and the empty view shows the
     * no-connection text instead.
     */
    private void runLoader() {
        //Get a reference to the connectivity manager to check state of the network
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        //Get details on the currently active default data network
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        //If there is a network connection fetch data
        if (networkInfo != null && networkInfo.isConnected()) {
            //Get a reference to the loader manager , in order to interact with loader
            LoaderManager loaderManager = getLoaderManager();

            //Initialize loader
            loaderManager.initLoader(NEWS_LOADER_ID, null, this);
        } else {
            View loadingIndicator = findViewById(R.id.loading_indicator);
            loadingIndicator.setVisibility(View.GONE);
            //set empty list when no connectivity is found on the device
            mEmptyStateTextView.setText(R.string.no_internet_connection);
        }
    }
}
