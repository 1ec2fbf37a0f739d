package com.torrolia.regicomcs_2993.fragments;

import android.support.v4.app.Fragment;
import android.view.View;

import com.torrolia.regicomcs_2993.MainActivity;
import com.torrolia.regicomcs_2993.contents.Content;

/**
 * Base of the content screens: myFragment is the fragment that their actions (e.g. the map
 * button) hide and remove.
 */
public class ActionFragment extends Fragment {

    protected Fragment myFragment;

    public void initAction(MainActivity activity, View rootView, Content content) {
        myFragment = this;
    }
}
