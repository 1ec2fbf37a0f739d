/*
 * Binds each News to a two-line platform row, reusing the recycled row when the list passes one
 * in. The title and date colours come from the activity's colour map under two fixed keys.
 */
package com.torrolia.regicomcs_2993;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torrolia.regicomcs_2993.contents.News;

import java.util.ArrayList;

/**
 * A row per News: its title and its date, in the app's colours.
 */
public class NewsAdapter extends ArrayAdapter<News> {

    private MainActivity activity;

    public NewsAdapter(MainActivity activity, ArrayList<News> news) {
        super(activity, 0, news);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // Inflated only when no row is recycled. attachToRoot is false because the list adds
            // the row itself.
            row = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        News news = getItem(position);
        TextView title = (TextView) row.findViewById(android.R.id.text1);
        TextView date = (TextView) row.findViewById(android.R.id.text2);
        title.setText(news.getTitle());
        // The colour string is parsed again for each row shown. A key missing from app.json, or a
        // value parseColor can't read, makes it throw.
        title.setTextColor(Color.parseColor(activity.colors.get("spirhometitle")));
        date.setText(news.getCreated());
        date.setTextColor(Color.parseColor(activity.colors.get("spirhomesubtitle")));
        return row;
    }
}
