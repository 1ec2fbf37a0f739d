/*
 * Builds the other-contents section and nests an OtherListFragment in its list container, then
 * registers itself as the activity's current and displayed fragment and applies the theme
 * background.
 */
package com.torrolia.regicomcs_2993.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrolia.regicomcs_2993.MainActivity;
import com.torrolia.regicomcs_2993.R;

public class OtherSectionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_other, container, false);

        // load the list of other contents fragment
        OtherListFragment otherContentsListFragment = new OtherListFragment();

        // The list goes through this fragment's own fragment manager rather than a child manager,
        // so it sits beside the section in that manager.
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.other_list_container,otherContentsListFragment);
        // On a restore the manager brings back the earlier list, so only a new view adds one.
        if (savedInstanceState == null) {
            fragmentTransaction.commit();
        }

        MainActivity activity = (MainActivity) getActivity();
        // Registering the section lets OtherListFragment hide the whole section when it opens a
        // tab's fragment.
        activity.currentFragment = this;
        activity.displayedFragment = this;

        rootView.setBackgroundColor(Color.parseColor(activity.colors.get("spirbg")));

        return rootView;
    }


}
