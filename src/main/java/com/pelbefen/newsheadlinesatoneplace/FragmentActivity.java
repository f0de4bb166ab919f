package com.pelbefen.newsheadlinesatoneplace;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbefen.newsheadlinesatoneplace.Adapter.HeadlineNewsAdapter;
import com.pelbefen.newsheadlinesatoneplace.Data.HeadlineNewsDBExecutor;
import com.pelbefen.newsheadlinesatoneplace.Extra.AlertDialogManager;
import com.pelbefen.newsheadlinesatoneplace.Extra.HeadlineNews;
import com.pelbefen.newsheadlinesatoneplace.Extra.Tab;
import com.pelbefen.newsheadlinesatoneplace.Loader.HeadlineNewsLoader;

import java.util.ArrayList;

/**
 * Home screen
 */
public class FragmentActivity extends AppCompatActivity {

    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory. If this becomes too memory intensive, it
     * may be best to switch to a
     * {@link android.support.v4.app.FragmentStatePagerAdapter}.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;
    /**
     * Shows the error dialog when the saved tabs cannot be read from the database.
     */
    AlertDialogManager alert = new AlertDialogManager();
    /**
     * dbExecutor and cursor are assigned in SectionsPagerAdapter.fillTabs, which runs from the
     * adapter constructor during onCreate. onStop closes them both.
     */
    HeadlineNewsDBExecutor dbExecutor;
    private Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        // The adapter constructor reads the saved tabs at once. Its page count and titles
        // therefore exist before it is set on the pager and before the tab layout reads them.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        // The tab layout takes each tab's label from getPageTitle, so every tab shows the saved
        // channel name.
        tabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Inflates the app bar menu.
     * @param menu the options menu
     * @return options menu in the app bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_frag, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        boolean isHandled;
        // Each menu id maps to an option code from 1 to 4 for goToNextActivity. Any other id goes
        // to the superclass, so the Home/Up button still works.
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            goToNextActivity(1);
            isHandled = true;
        } else if (id == R.id.action_sources) {
            goToNextActivity(2);
            isHandled = true;
        } else if (id == R.id.action_favourite) {
            goToNextActivity(3);
            isHandled = true;
        } else if (id == R.id.action_about_us) {
            goToNextActivity(4);
            isHandled = true;
        } else {
            isHandled = super.onOptionsItemSelected(item);
        }
        return isHandled;
    }

    /**
     * The option codes are 1 for settings, 2 for sources, 3 for favourite channels and 4 for
     * MainActivity, the one-list headlines screen that the about-us item opens. Any other value
     * starts nothing.
     */
    private void goToNextActivity(int options) {
        Intent iStarter;
        if (options == 1) {
            iStarter = new Intent(this, SettingsActivity.class);
            startActivity(iStarter);
        } else if (options == 2) {
            iStarter = new Intent(this, Sources.class);
            startActivity(iStarter);
        } else if (options == 3) {
            iStarter = new Intent(this, FavouriteChannels.class);
            startActivity(iStarter);
        } else if (options == 4) {
            iStarter = new Intent(this, MainActivity.class);
            startActivity(iStarter);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        dbExecutor.closeDB();
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * There is one entry per saved tab row, in cursor order. A page position is used directly
         * as an index into this list. It starts empty, so a failed query leaves no pages.
         */
        private ArrayList<Tab> entries = new ArrayList<>();

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
            fillTabs();
        }

        /**
         * This builds the tab list from the saved rows. It reads column 1 as the code, 2 as
         * sortBy, 3 as the tab order and 4 as the name; column 0 is never read. If an error
         * occurs, the dialog shows its message and any rows already read stay in the list.
         */
        private void fillTabs() {
            try {
                dbExecutor = new HeadlineNewsDBExecutor(FragmentActivity.this);
                cursor = dbExecutor.selectTabs();

                entries = new ArrayList<>();
                Tab objTab;
                // A null cursor leaves the list empty, so the pager shows no pages.
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        do {
                            String code = cursor.getString(1);
                            int tabOrder = cursor.getInt(3);
                            // The sort value is trimmed because it is sent as a query parameter. A
                            // null sortBy column throws here and is caught below.
                            String sortBy = cursor.getString(2).trim();
                            String name = cursor.getString(4);

                            objTab = new Tab(code, sortBy, tabOrder, name);
                            entries.add(objTab);
                        } while (cursor.moveToNext());
                    }
                    cursor.close();
                }

            } catch (NullPointerException | SQLException e) {
                alert.showAlertDialog(FragmentActivity.this, "Error Message", e.getMessage(), false);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Show a fragment
            Tab tab = entries.get(position);
            // The tab order also becomes the fragment's loader id. Loader ids are shared through
            // the activity's loader manager, so each saved tab needs a distinct order to get its
            // own loader.
            return PlaceholderFragment.newInstance(tab.getmTabOrder(), tab.getmCode(), tab.getmSortBy());

        }

        @Override
        public int getCount() {
            // One page per saved tab.
            return entries.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // This is the text shown on the tab for this page.
            return entries.get(position).getmName();

        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment implements LoaderManager.LoaderCallbacks<ArrayList<HeadlineNews>> {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";
        /**
         * These are argument keys written by newInstance and read back in onCreate.
         */
        private static final String ARG_SECTION_SOURCE_NAME = "source";
        private static final String ARG_SECTION_SORT_BY = "sortBy";
        /**
         * API for News update
         */
        private static final String News_API_URL = "https://newsapi.org/v1/articles";
        AlertDialogManager alert = new AlertDialogManager();
        TextView mEmptyStateTextView;
        View rootView;
        View loadingIndicator;
        /**
         * These three fields hold the argument values. They are filled in onCreate.
         */
        private String source;
        private String sortBy;
        private int loaderId;
        private HeadlineNewsAdapter adapter;
        private static final String LOG_TAG = FragmentActivity.class.getSimpleName();

        /**
         * The framework needs this empty public constructor to re-create the fragment. Its values
         * come back from the arguments bundle.
         */
        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         *
         * @param sectionNumber: number of tab
         * @param sourceName:    Source name of news website
         * @param sortBy:        sort order of the news
         */
        public static PlaceholderFragment newInstance(int sectionNumber, String sourceName, String sortBy) {
            // Values travel in the arguments bundle rather than in fields. That way they survive
            // when the system re-creates the fragment through the empty constructor.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            args.putString(ARG_SECTION_SOURCE_NAME, sourceName);
            args.putString(ARG_SECTION_SORT_BY, sortBy);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            // With no arguments, the fragment falls back to loader id 6, source the-next-web and
            // sort order top.
            super.onCreate(savedInstanceState);
            //loader id
            loaderId = getArguments() != null ? getArguments().getInt(ARG_SECTION_NUMBER) : 6;
            //source of news
            source = getArguments() != null ? getArguments().getString(ARG_SECTION_SOURCE_NAME) : "the-next-web";
            //sort order of news
            sortBy = getArguments() != null ? getArguments().getString(ARG_SECTION_SORT_BY) : "top";
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // attachToRoot is false because the pager adds the returned view to its container
            // itself.
            rootView = inflater.inflate(R.layout.fragment_body, container, false);
            ListView listView = rootView.findViewById(R.id.frag_list_item);

            //Create a new adapter that takes an empty list of news as input
            adapter = new HeadlineNewsAdapter(getActivity(), new ArrayList<HeadlineNews>());

            //Set the adapter on the {@link Listview} so the list can be populated
            listView.setAdapter(adapter);

            // The tapped article's URL opens in whichever app handles ACTION_VIEW for it.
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

            // The loader starts only after the adapter exists, because onLoadFinished writes
            // results into it.
            runLoader();

            return rootView;
        }

        @Override
        public Loader<ArrayList<HeadlineNews>> onCreateLoader(int id, Bundle args) {

            // This stays null if building the request throws. The error message is then shown in a
            // dialog.
            HeadlineNewsLoader loader = null;
            try {
                //Create a new loader
                Uri baseUri = Uri.parse(News_API_URL);
                // The parameters are encoded and appended in order. For example, sort top and
                // source the-next-web give ?apiKey=…&sortBy=top&source=the-next-web.
                Uri.Builder uriBuilder = baseUri.buildUpon();
                uriBuilder.appendQueryParameter("apiKey", "YOUR_NEWSAPI_KEY");
                uriBuilder.appendQueryParameter("sortBy", sortBy);
                uriBuilder.appendQueryParameter("source", source);

                loader = new HeadlineNewsLoader(getContext(), uriBuilder.toString());
            } catch (Exception e) {
                alert.showAlertDialog(getContext(), "Error Message", e.getMessage(), false);
            }

            return loader;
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
         * The list is always cleared first. A null or empty result leaves it empty and sets no
         * message text.
         */
        private void updateUi(ArrayList<HeadlineNews> news) {
            //clear the data from the previous loader
            adapter.clear();
            if (!(news == null) && !news.isEmpty()) {
                //add news list to the adapter listview
                adapter.addAll(news);
            }
        }

        /**
         * Without a network, no loader starts and only a dialog appears. With one, the loader is
         * registered with the activity's loader manager under this tab's id.
         */
        private void runLoader() {
            //Get a reference to the connectivity manager to check state of the network
            ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

            //Get details on the currently active default data network
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

            //If there is a network connection fetch data
            if (networkInfo != null && networkInfo.isConnected()) {
                //Get a reference to the loader manager , in order to interact with loader
                LoaderManager loaderManager = getActivity().getLoaderManager();

                //Initialize loader with this tab's id
                loaderManager.initLoader(loaderId, null, this);
            } else {
                alert.showAlertDialog(getContext(), "Error Message", "No internet connectivity found", false);
            }
        }


    }
}
