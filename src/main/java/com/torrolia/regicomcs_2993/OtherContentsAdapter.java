package com.torrolia.regicomcs_2993;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * A row per extra tab, showing its title.
 */
public class OtherContentsAdapter extends ArrayAdapter<TabItem> {

    public OtherContentsAdapter(Context context, ArrayList<TabItem> tabs) {
        super(context, android.R.layout.simple_list_item_1, tabs);
    }
}
