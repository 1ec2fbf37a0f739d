package com.torrolia.regicomcs_2993;

import android.support.v4.app.Fragment;

/**
 * One tab of the app: its title and the fragment it shows.
 */
public class TabItem {

    private String title;
    private Fragment fragment;

    public TabItem(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    /** The title, as the lists of tabs show it. */
    @Override
    public String toString() {
        return title;
    }
}
