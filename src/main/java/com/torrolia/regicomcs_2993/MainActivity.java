/*
 * Parses app.json once in onCreate into the theme, the colour map and a map of News keyed by
 * content id. It then turns each tab entry into a fragment and hands the list to OrderedTabs,
 * which decides the bar buttons. showTab puts a tab fragment alone in main_container and clears
 * the back state. Content screens set displayedFragment and showBackMenu, so that
 * onOptionsItemSelected can later remove what is displayed and bring back currentFragment.
 */
package com.torrolia.regicomcs_2993;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torrolia.regicomcs_2993.contents.Content;
import com.torrolia.regicomcs_2993.contents.News;
import com.torrolia.regicomcs_2993.fragments.CustomMapSectionFragment;
import com.torrolia.regicomcs_2993.fragments.NewsDetailFragment;
import com.torrolia.regicomcs_2993.fragments.NewsListFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Scanner;

/**
 * Reads the app's data from assets/app.json, builds the tab bar and shows the first tab in
 * main_container. The fragments read and write the public fields.
 */
public class MainActivity extends FragmentActivity {

    /**
     * Colour name to colour string, as given under "colors". NewsAdapter passes these values to
     * Color.parseColor, so each one it uses must be a string that method accepts.
     */
    public HashMap<String, String> colors = new HashMap<String, String>();
    public String theme;
    /**
     * Built here but not opened; its open() must run before any bookmark query.
     */
    public BookmarkController bookmarkController;
    public OrderedTabs orderedTabs;
    /**
     * The tab fragment last passed to showTab, unless a content screen changes it. The back item
     * returns to it.
     */
    public Fragment currentFragment;
    /**
     * What is on screen now; the back item removes it.
     */
    public Fragment displayedFragment;
    public Fragment detailFragment;
    /**
     * Read by onCreateOptionsMenu. Each change is followed by invalidateOptionsMenu so the menu is
     * rebuilt.
     */
    public boolean showBackMenu = false;

    /**
     * Keyed first by content type, then by content id. Only "News" is filled.
     */
    private HashMap<String, HashMap<Integer, Content>> contents = new HashMap<String, HashMap<Integer, Content>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bookmarkController = new BookmarkController(this);

        ArrayList<TabItem> tabs = new ArrayList<TabItem>();
        try {
            // The "\\A" delimiter makes Scanner.next return the whole asset as one string.
            JSONObject data = new JSONObject(new Scanner(getAssets().open("app.json"), "UTF-8").useDelimiter("\\A").next());
            theme = data.getString("theme");
            JSONObject colorData = data.getJSONObject("colors");
            for (Iterator<String> keys = colorData.keys(); keys.hasNext(); ) {
                String key = keys.next();
                colors.put(key, colorData.getString(key));
            }
            HashMap<Integer, Content> news = new HashMap<Integer, Content>();
            JSONArray newsData = data.getJSONObject("contents").getJSONArray("News");
            // Two items with the same id keep only the later one, since put replaces the earlier
            // entry.
            for (int i = 0; i < newsData.length(); i++) {
                News item = new News(newsData.getJSONObject(i));
                news.put(item.getContentId(), item);
            }
            contents.put("News", news);
            // Tabs are built after "News" is stored, because a "news" tab reads that map through
            // getContentsByType.
            JSONArray tabData = data.getJSONArray("tabs");
            for (int i = 0; i < tabData.length(); i++) {
                JSONObject tab = tabData.getJSONObject(i);
                // The tab order of app.json is kept, and OrderedTabs uses it to pick the bar tabs.
                tabs.add(new TabItem(tab.getString("title"), createTabFragment(tab)));
            }
        } catch (IOException | JSONException e) {
            // A missing key or malformed JSON stops the activity's creation with this exception.
            throw new RuntimeException("app.json can't be read", e);
        }
        orderedTabs = new OrderedTabs(tabs);

        LinearLayout tabBar = (LinearLayout) findViewById(R.id.tabBar);
        ArrayList<TabItem> barTabs = orderedTabs.getBarTabs();
        for (final TabItem tab : barTabs) {
            Button button = new Button(this);
            button.setText(tab.toString());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTab(tab.getFragment());
                }
            });
            // A width of 0 with weight 1 shares the bar equally: three tabs plus Autres give each
            // button a quarter.
            tabBar.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // Needs at least one tab in app.json, or get(0) throws.
        showTab(barTabs.get(0).getFragment());
    }

    /**
     * The kind picks the screen: "news" gives the News list, "page" gives a detail of the content
     * under "id", and any other kind gives a map built from lat, lng and zoom.
     */
    private Fragment createTabFragment(JSONObject tab) throws JSONException {
        String kind = tab.getString("kind");
        if (kind.equals("news")) {
            return new NewsListFragment(getContentsByType("News"));
        }
        Fragment fragment;
        Bundle bundle = new Bundle();
        if (kind.equals("page")) {
            fragment = new NewsDetailFragment(false);
            bundle.putInt("KEY_ID", tab.getInt("id"));
        } else {
            fragment = new CustomMapSectionFragment();
            bundle.putDouble("lat", tab.getDouble("lat"));
            bundle.putDouble("lng", tab.getDouble("lng"));
            bundle.putInt("zoom", tab.getInt("zoom"));
            // The tab's title becomes the marker's title on the map.
            bundle.putString("title", tab.getString("title"));
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /** Shows a tab's fragment in place of what main_container holds, with no back item. */
    private void showTab(Fragment fragment) {
        // Both fields point at the tab, so a back item would have nothing to return from.
        currentFragment = fragment;
        displayedFragment = fragment;
        showBackMenu = false;
        invalidateOptionsMenu();
        // support-v4 r7's replace skips every other fragment it removes and can't re-add one that
        // is already added, so main_container is emptied one fragment at a time.
        FragmentManager manager = getSupportFragmentManager();
        Fragment shown;
        // executePendingTransactions applies each removal before findFragmentById looks again.
        // Without it the loop would keep finding the same fragment.
        while ((shown = manager.findFragmentById(R.id.main_container)) != null) {
            manager.beginTransaction().remove(shown).commit();
            manager.executePendingTransactions();
        }
        // The add runs later on the main looper, not during this call.
        manager.beginTransaction().add(R.id.main_container, fragment).commit();
    }

    /**
     * Returns null for a type that was never loaded.
     */
    public HashMap<Integer, Content> getContentsByType(String type) {
        return contents.get(type);
    }

    /** No analytics service here: the page view goes to the log. */
    public void trackPageView(String type, int id) {
        Log.i("MainActivity", "page view: " + type + " " + id);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (showBackMenu) {
            // The only item added. onOptionsItemSelected does not check which item was picked, so
            // any item acts as back.
            menu.add("Retour");
        }
        return true;
    }

    /** The back item: leaves what is displayed and shows currentFragment again. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(displayedFragment);
        // A tab fragment that a content screen only hid is still added, so show is enough. One
        // that was removed is added back into main_container.
        if (currentFragment.isAdded()) {
            fragmentTransaction.show(currentFragment);
        } else {
            fragmentTransaction.add(R.id.main_container, currentFragment);
        }
        fragmentTransaction.commit();
        // Set before the commit has run, so the fields lead the screen until the looper runs it.
        displayedFragment = currentFragment;
        showBackMenu = false;
        invalidateOptionsMenu();
        return true;
    }
}
