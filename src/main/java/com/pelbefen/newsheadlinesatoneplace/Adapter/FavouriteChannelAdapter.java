/*
 * Lists favourite channels, held as Tab items, in rows of the favourite_list layout showing name,
 * sort order and tab order. A long press on a row deletes every table row with that channel's code
 * through HeadlineNewsDBExecutor, writing to the database directly rather than through the content
 * provider. It then drops the item from the adapter's list, so the visible list updates without a
 * reload.
 */
package com.pelbefen.newsheadlinesatoneplace.Adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelbefen.newsheadlinesatoneplace.Data.HeadlineNewsDBExecutor;
import com.pelbefen.newsheadlinesatoneplace.Extra.AlertDialogManager;
import com.pelbefen.newsheadlinesatoneplace.Extra.Tab;
import com.pelbefen.newsheadlinesatoneplace.R;

import java.util.ArrayList;

public class FavouriteChannelAdapter extends ArrayAdapter<Tab> {

    AlertDialogManager alert = new AlertDialogManager();

    private Uri currentChannelUri;

    private int id;



    public FavouriteChannelAdapter(Activity context, ArrayList<Tab> channels) {

        // The resource id is 0 because getView inflates favourite_list itself instead of using
        // ArrayAdapter's default binding.
        super(context, 0, channels);
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {


        View listItemView = convertView;
        if (listItemView == null) {
            // Rows are inflated only when no recycled view is passed in; a reused row keeps its
            // old listener until it is replaced below.
            listItemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.favourite_list,
                    parent,
                    false);
        }



        // Declared final so the anonymous long-click listener can capture it; each bind installs a
        // new listener for this position's item, replacing the one a recycled row carried.
        final Tab currentChannel = getItem(position);


        TextView channelName = listItemView.findViewById(R.id.text_source_name);

        channelName.setText(currentChannel.getmName());

        TextView sortBy = listItemView.findViewById(R.id.text_source_lang);

        sortBy.setText(currentChannel.getmSortBy());

        TextView serialNo = listItemView.findViewById(R.id.text_serialNo);

        serialNo.setText(String.valueOf(currentChannel.getmTabOrder()));

        // A long press removes the channel from the favourites and from this list.
        listItemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The database row goes first, then the in-memory item; ArrayAdapter.remove
                // notifies the list by default, so the row disappears at once, and returning true
                // consumes the press so no ordinary click follows.
                delete(currentChannel.getmCode());
                remove(currentChannel);
                return true;
            }
        });

        return listItemView;
    }


    /**
     * Matches on the code column with a bound argument, so the code needs no quoting and every row
     * sharing that code is deleted, not just one.
     */
    private void delete(String code){

        HeadlineNewsDBExecutor dbExecutor = new HeadlineNewsDBExecutor(getContext());
        dbExecutor.deleteFavouriteEntry("code =? ", new String[]{code});
    }

}
