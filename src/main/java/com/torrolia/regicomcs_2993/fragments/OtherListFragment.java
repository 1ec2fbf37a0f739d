/*
 * Lists the activity's extra tabs and, on a click, shows the fragment that tab supplies in the
 * main container. The list never sets the activity's current fragment itself, so
 * loadDetailFragment hides whatever the activity holds there. OtherSectionFragment sets that field
 * to itself when it builds its view.
 */
package com.torrolia.regicomcs_2993.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.torrolia.regicomcs_2993.MainActivity;
import com.torrolia.regicomcs_2993.OtherContentsAdapter;
import com.torrolia.regicomcs_2993.R;
import com.torrolia.regicomcs_2993.TabItem;

import java.util.ArrayList;
import java.util.HashMap;

public class OtherListFragment extends ListFragment {

    public static final String KEY_TITLE = "title";
    public static final String KEY_ID = "id";
    public static final String KEY_ICON = "thumb_url";

    ArrayList<HashMap<String, String>> otherContentsList;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        MainActivity activity = (MainActivity) getActivity();

        // get the dynamic tabs
        ArrayList<TabItem> tabList = activity.orderedTabs.getOtherTabs();


        final OtherContentsAdapter adapter = new OtherContentsAdapter(getActivity(), tabList);
        setListAdapter(adapter);
    }

    /*
     * Load the detail fragment of the clicked extra tab
     */

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {

        TabItem item = (TabItem) l.getAdapter().getItem(position);
        Fragment detailFragment = item.getFragment();

        loadDetailFragment(detailFragment);
    }



    /**
     * Adds the given fragment over main_container and hides the activity's current fragment in one
     * committed transaction, leaving the hidden fragment in place.
     */
    public void loadDetailFragment(Fragment detailFragment) {

        MainActivity activity = (MainActivity) getActivity();

        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.main_container, detailFragment);
        fragmentTransaction.hide(activity.currentFragment);

        fragmentTransaction.show(detailFragment);

        fragmentTransaction.commit();

    }

}
