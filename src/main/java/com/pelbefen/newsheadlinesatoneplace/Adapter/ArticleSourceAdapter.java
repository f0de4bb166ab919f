/*
 * Binds ArticleSources items to rows of the source_list layout, filling four text views per row
 * with the source's name, its category and language, its description and its serial number, and
 * reuses row views the list hands back.
 */
package com.pelbefen.newsheadlinesatoneplace.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelbefen.newsheadlinesatoneplace.Extra.ArticleSources;
import com.pelbefen.newsheadlinesatoneplace.R;

import java.util.ArrayList;

public class ArticleSourceAdapter extends ArrayAdapter<ArticleSources> {


    public ArticleSourceAdapter(Activity context, ArrayList<ArticleSources> sources) {

        // The resource id is 0 because getView is overridden and inflates its own layout, so
        // ArrayAdapter's default single-TextView binding is never used.
        super(context, 0, sources);
    }


    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {


        View listItemView = convertView;
        // convertView is a scrolled-off row offered for reuse; inflating only when it is null
        // avoids building a new view for every position, and attachToRoot false lets the list add
        // the row itself.
        if (listItemView == null) {
            listItemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.source_list,
                    parent,
                    false);
        }



        ArticleSources currentSource = getItem(position);


        TextView sourceTitle = listItemView.findViewById(R.id.text_source_name);

        sourceTitle.setText(currentSource.get_sourceName());

        TextView sourceCateg = listItemView.findViewById(R.id.text_source_lang);

        // Category and language share one view, so category "general" with language "en" shows as
        // "general / en".
        sourceCateg.setText(currentSource.get_category() + " / " +currentSource.get_lang());

        TextView sourceDescrip = listItemView.findViewById(R.id.text_source_description);

        sourceDescrip.setText(currentSource.get_description());

        TextView serialNo = listItemView.findViewById(R.id.text_serialNo);

        // String.valueOf turns the number into text, since passing an int to setText would be read
        // as a string resource id.
        serialNo.setText(String.valueOf(currentSource.get_serialNo()));



        return listItemView;
    }


}
