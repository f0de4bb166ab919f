package com.pelbefen.newsheadlinesatoneplace;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbefen.newsheadlinesatoneplace.Adapter.ArticleSourceAdapter;
import com.pelbefen.newsheadlinesatoneplace.Extra.ArticleSources;
import com.pelbefen.newsheadlinesatoneplace.Loader.ArticleSourcesLoader;

import java.util.ArrayList;

/**
 * This activity displays the list of sources available for category
 */
public class Sources extends AppCompatActivity implements LoaderManager.LoaderCallbacks<ArrayList<ArticleSources>> {
    /**
     * API for News update
     */
    private static final String News_API_URL = "https://newsapi.org/v1/sources";
    /**
     * Constant value for the articles source loader
     */
    private static final int ARTICLESOURCE_LOADER_ID = 1;

    /**
     * The adapter starts empty and is refilled each time the loader finishes.
     */
    private ArticleSourceAdapter adapter;
    private TextView mEmptyStateTextView;
    private static final String LOG_TAG = Sources.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sources);
        try {
            ListView listView = findViewById(R.id.list_item);

            //Create a new adapter that takes an empty list of sources as input
            adapter = new ArticleSourceAdapter(this, new ArrayList<ArticleSources>());

            //Set the adapter on the {@link Listview} so the list can be populated
            listView.setAdapter(adapter);

            //set empty list when no connectivty is found on the device
            mEmptyStateTextView = findViewById(R.id.empty_view);
            // The empty view appears whenever the adapter holds no sources. Its text is set only
            // after loading ends or when no network is found.
            listView.setEmptyView(mEmptyStateTextView);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    //Find the current articleSource that was clicked on
                    ArticleSources articleSources = adapter.getItem(position);


                    Intent i = new Intent(Sources.this, SourceDetails.class);
                    Bundle bundle = new Bundle();

                    // SourceDetails reads these extras by the same key names, so renaming a key
                    // here means renaming it there too.
                    bundle.putString("ID", articleSources.get_sourceID());
                    bundle.putString("SourceName", articleSources.get_sourceName());
                    bundle.putString("Description", articleSources.get_description());
                    bundle.putString("URL", articleSources.get_url());
                    bundle.putString("Country", articleSources.get_country());
                    bundle.putString("Category", articleSources.get_category());
                    bundle.putString("Language", articleSources.get_lang());
                    bundle.putString("SortOrder", articleSources.get_sortOrder());
                    bundle.putInt("SerialNo", articleSources.get_serialNo());

                    i.putExtras(bundle);
                    startActivity(i);

                }
            });

            // This runs last because both outcomes write into the adapter and the empty view set
            // up above.
            runLoader();
        } catch (Exception e) {
            // Any exception during setup is only logged, and the list stays empty.
            Log.e(LOG_TAG, e.getMessage());
        }
    }

    @Override
    public Loader<ArrayList<ArticleSources>> onCreateLoader(int id, Bundle args) {
        //Create a new loader
        Uri baseUri = Uri.parse(News_API_URL);

        // Each filter comes from settings and falls back to its string-resource default when
        // unset.
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        String language = sharedPrefs.getString(
                getString(R.string.settings_language_key),
                getString(R.string.settings_language_default));

        String country = sharedPrefs.getString(
                getString(R.string.settings_country_key),
                getString(R.string.settings_country_default));

        String category = sharedPrefs.getString(
                getString(R.string.settings_category_key),
                getString(R.string.settings_category_default));

        Uri.Builder uriBuilder = baseUri.buildUpon();

        // "All" in any letter case leaves the parameter out, so results are not filtered by that
        // field. Language is always sent. For example, with category All only country and language
        // are appended.
        if (!category.equalsIgnoreCase("All"))
            uriBuilder.appendQueryParameter(getString(R.string.settings_category_key), category);

        if (!country.equalsIgnoreCase("All"))
            uriBuilder.appendQueryParameter(getString(R.string.settings_country_key), country);

        uriBuilder.appendQueryParameter(getString(R.string.settings_language_key), language);

        return new ArticleSourcesLoader(this, uriBuilder.toString());
    }

    @Override
    public void onLoadFinished(Loader<ArrayList<ArticleSources>> loader, ArrayList<ArticleSources> data) {
        //crude force hiding loading indicator
        View loadingIndicator = findViewById(R.id.loading_indicator);
        // The spinner is hidden on every result, including an empty or null one.
        loadingIndicator.setVisibility(View.GONE);
        //set empty list when no source data found
        mEmptyStateTextView.setText(R.string.no_sources_found);
        //clear the data from the previous loader
        adapter.clear();
        //add onloadfinished data to the adapter
        if (data != null && !data.isEmpty())
            adapter.addAll(data);
    }

    @Override
    public void onLoaderReset(Loader<ArrayList<ArticleSources>> loader) {
        //reset listview when loader resets
        adapter.clear();
    }

    /**
     * Run the loader operation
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

            //Initialize loader to 1
            loaderManager.initLoader(ARTICLESOURCE_LOADER_ID, null, this);
        } else {
            // Without a network, no loader starts. The spinner is hidden and the empty view shows
            // the no-connection text.
            View loadingIndicator = findViewById(R.id.loading_indicator);
            loadingIndicator.setVisibility(View.GONE);
            //set empty list when no connectivity is found on the device
            mEmptyStateTextView.setText(R.string.no_internet_connection);
        }
    }
}
