/*
 * Builds the news list screen from a map of content items, each cast to News, and opens a detail
 * fragment for the clicked item. The list registers itself as the activity's current and displayed
 * fragment. The static setOnClick is shared with NewsDetailFragment's previous and next buttons,
 * so both paths add a detail the same way.
 */
package com.torrolia.regicomcs_2993.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torrolia.regicomcs_2993.MainActivity;
import com.torrolia.regicomcs_2993.NewsAdapter;
import com.torrolia.regicomcs_2993.R;
import com.torrolia.regicomcs_2993.contents.Content;
import com.torrolia.regicomcs_2993.contents.News;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Lists the values of the given map, or of the activity's News map once restored, in its iteration
 * order. A click opens a NewsDetailFragment over the list.
 */
public class NewsListFragment extends ListFragment {

    /**
     * Null when created through the no-argument constructor, as on a restore; onActivityCreated
     * then falls back to the activity's News map.
     */
    HashMap<Integer,Content> items;

    public NewsListFragment() {
    }

    public NewsListFragment(HashMap<Integer,Content> news) {
        items = news;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        MainActivity activity = (MainActivity) getActivity();
        if (items == null) {
            items = activity.getContentsByType("News");
        }

        // Every value must be a News, because each one is cast before it enters the adapter's
        // list; the order follows the map's values iteration.
        ArrayList<News> newsList = new ArrayList<News>();
        Collection<Content> contents = items.values();
        Iterator itr = contents.iterator();

        while(itr.hasNext()){
            News obj = (News)itr.next();
            newsList.add(obj);
        }
        NewsAdapter adapter = new NewsAdapter(activity, newsList);
        setListAdapter(adapter);

        // Being the current fragment is what makes setOnClick hide this list when a detail opens.
        activity.currentFragment = this;
        activity.displayedFragment = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        MainActivity activity = (MainActivity) getActivity();

        View view = inflater.inflate(R.layout.list_with_title, container, false);

        TextView headerView = (TextView) view.findViewById(R.id.header);
        headerView.setText("Liste > Actualités");
        headerView.setTextColor(Color.parseColor(activity.colors.get("spirhometitle")));

        return  view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MainActivity activity = (MainActivity) getActivity();

        view.setBackgroundColor(Color.parseColor(activity.colors.get("spirbg")));
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {

		/*
		 * Display the details of the news clicked
		 */

        News news = (News) l.getAdapter().getItem(position);

        MainActivity activity = (MainActivity) getActivity();

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

        setOnClick(news, activity, fragmentTransaction);
    }

    /**
     * Passes only the content id under "KEY_ID", and the detail looks the item up again in the
     * activity's News map. The detail is added over main_container and the current fragment is
     * hidden, not removed, in the caller's transaction, which this method commits.
     */
    public static void setOnClick(News news, MainActivity activity, FragmentTransaction fragmentTransaction) {
        NewsDetailFragment detailFragment = new NewsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_ID", news.getContentId());
        detailFragment.setArguments(bundle);

        fragmentTransaction.add(R.id.main_container, detailFragment);
        fragmentTransaction.hide(activity.currentFragment);
        fragmentTransaction.show(detailFragment);

        fragmentTransaction.commit();
    }


}
