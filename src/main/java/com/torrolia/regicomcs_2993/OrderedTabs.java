package com.torrolia.regicomcs_2993;

import com.torrolia.regicomcs_2993.fragments.OtherSectionFragment;

import java.util.ArrayList;

/**
 * The app's tabs in the data's order: the bar holds the first BAR_SIZE of them, then "Autres" when
 * there are more; the others are listed by the Other section.
 */
public class OrderedTabs {

    public static final int BAR_SIZE = 3;

    private ArrayList<TabItem> tabs;

    public OrderedTabs(ArrayList<TabItem> tabs) {
        this.tabs = tabs;
    }

    public ArrayList<TabItem> getBarTabs() {
        ArrayList<TabItem> barTabs = new ArrayList<TabItem>(tabs.subList(0, Math.min(BAR_SIZE, tabs.size())));
        if (tabs.size() > BAR_SIZE) {
            barTabs.add(new TabItem("Autres", new OtherSectionFragment()));
        }
        return barTabs;
    }

    public ArrayList<TabItem> getOtherTabs() {
        return new ArrayList<TabItem>(tabs.subList(Math.min(BAR_SIZE, tabs.size()), tabs.size()));
    }
}
