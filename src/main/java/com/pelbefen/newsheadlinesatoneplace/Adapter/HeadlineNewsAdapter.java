/*
 * Binds each HeadlineNews in the list to one row of the headline_list layout, filling its title,
 * description, author, date and picture views. The ListView hands back rows it no longer shows so
 * they can be refilled instead of inflated again. Every view in a row must therefore be set on
 * each call, or an old headline's text would show through.
 */
package com.pelbefen.newsheadlinesatoneplace.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbefen.newsheadlinesatoneplace.Extra.HeadlineNews;
import com.pelbefen.newsheadlinesatoneplace.R;

import java.util.ArrayList;

/**
 * Shows the headlines, one row per HeadlineNews.
 */
public class HeadlineNewsAdapter extends ArrayAdapter<HeadlineNews> {

    /**
     * Passing 0 as the layout id is fine because getView inflates headline_list itself.
     */
    public HeadlineNewsAdapter(Activity context, ArrayList<HeadlineNews> news) {

        super(context, 0, news);
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        View listItemView = convertView;
        // A null convertView means the list has no spare row, so one is inflated; attachToRoot is
        // false because the ListView adds the row itself, and attaching it here would throw.
        if (listItemView == null) {
            listItemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.headline_list,
                    parent,
                    false);
        }

        // getItem reads the adapter's list at the same index as the row; a null entry would fail
        // on the first getter call below.
        HeadlineNews currentNews = getItem(position);

        TextView title = listItemView.findViewById(R.id.text_title);
        // Each text is set even when its value is null, which empties the field, so no text from a
        // recycled row's last headline is left behind.
        title.setText(currentNews.get_title());

        TextView description = listItemView.findViewById(R.id.text_description);
        description.setText(currentNews.get_description());

        TextView author = listItemView.findViewById(R.id.text_author);
        author.setText(currentNews.get_author());

        TextView date = listItemView.findViewById(R.id.text_date);
        date.setText(currentNews.get_publishedDate());

        // A headline without a picture clears the one that a recycled row may still show.
        ImageView image = listItemView.findViewById(R.id.image_news);
        image.setImageBitmap(currentNews.get_bitmapImage());

        return listItemView;
    }
}
