/*
 * Shows one News item chosen by the "KEY_ID" argument from the activity's News map. It fills the
 * title, date and description, then either the event lines or the address. It shows the first
 * image, or else the first video in a YouTube player added through the activity's fragment
 * manager. A bookmark star toggles the item in the activity's bookmark controller, a location
 * button puts a map fragment in place of myFragment, and the previous and next buttons walk the
 * News map in key-set order by handing the neighbour to NewsListFragment.setOnClick. The fragment
 * also writes to shared activity fields (displayedFragment, detailFragment, showBackMenu) that the
 * activity reads.
 */
package com.torrolia.regicomcs_2993.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.torrolia.regicomcs_2993.MainActivity;
import com.torrolia.regicomcs_2993.R;
import com.torrolia.regicomcs_2993.contents.Bookmark;
import com.torrolia.regicomcs_2993.contents.Content;
import com.torrolia.regicomcs_2993.contents.Image;
import com.torrolia.regicomcs_2993.contents.News;
import com.torrolia.regicomcs_2993.contents.Video;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsDetailFragment extends ActionFragment {

    /**
     * Decides whether onCreateView turns on the activity's back menu; it is forced to false when
     * the activity's current fragment is the bookmarks section.
     */
    private boolean showBackMenu = true;

    public NewsDetailFragment() {
        showBackMenu = true;
    }

    /**
     * Lets a caller open the detail without the back menu; the no-argument constructor keeps it
     * on.
     */
    public NewsDetailFragment(boolean show) {
        showBackMenu = show;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.news_detail, container, false);

        TextView title = (TextView) rootView.findViewById(R.id.title);
        TextView date = (TextView) rootView.findViewById(R.id.date);
        TextView description = (TextView) rootView.findViewById(R.id.description);
        TextView line1 = (TextView) rootView.findViewById(R.id.imageRowLine1);
        TextView line2 = (TextView) rootView.findViewById(R.id.imageRowLine2);
        TextView line3 = (TextView) rootView.findViewById(R.id.imageRowLine3);

        final MainActivity activity = (MainActivity) getActivity();
        final Button bookmarkButton = (Button) rootView.findViewById(R.id.bookmarkButton);
        final Button prevButton = (Button) rootView.findViewById(R.id.prevButton);
        final Button nextButton = (Button) rootView.findViewById(R.id.nextButton);
        final Button locButton = (Button) rootView.findViewById(R.id.locButton);

        // All six text views take the "spirhometitle" color from the activity's color map; the
        // date is recolored again near the end of onCreateView.
        title.setTextColor(Color.parseColor(activity.colors.get("spirhometitle")));
        date.setTextColor(Color.parseColor(activity.colors.get("spirhometitle")));
        description.setTextColor(Color.parseColor(activity.colors.get("spirhometitle")));
        line1.setTextColor(Color.parseColor(activity.colors.get("spirhometitle")));
        line2.setTextColor(Color.parseColor(activity.colors.get("spirhometitle")));
        line3.setTextColor(Color.parseColor(activity.colors.get("spirhometitle")));

        Bundle bundle = getArguments();

        // Without arguments nothing is filled or wired, and only the back-menu and
        // displayed-fragment bookkeeping below runs.
        if(bundle != null) {

            int id = bundle.getInt("KEY_ID");

            final HashMap<Integer, Content> news = activity.getContentsByType("News");

            // The key is the int that NewsListFragment.setOnClick stores from getContentId, so the
            // same id finds the item again here.
            final News detail = (News) news.get(id);

            initAction(activity, rootView, detail);

            activity.trackPageView("News", detail.getContentId());

            title.setText(detail.getTitle());
            ImageView eventIcon = (ImageView) rootView.findViewById(R.id.eventIcon);

            // Only events get an icon, black on the LIGHT theme and white otherwise; other news
            // leave the icon view as the layout sets it.
            if(detail.getEvent()) {
                // icon > display as an event if needed
                if(activity.theme.equals("LIGHT"))
                    eventIcon.setImageResource(R.drawable.calendarblack);
                else
                    eventIcon.setImageResource(R.drawable.calendarwhite);

           }

            description.setText(detail.getDescription());
            date.setText(detail.getCreated());

            // Events use all three lines for title, start and end; other news show only the
            // address and take the two spare lines out of the layout with GONE.
            if(detail.getEvent()) {
                // Event title

                line1.setText(detail.getEventTitle());

                // Event start datetime
                line2.setText(detail.getEventStart());

                // Event end datetime
                line3.setText(detail.getEventEnd());

            } else {
                // Address
                line1.setText(detail.getFullAddress());
                line2.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
            }


            // Get all its images and videos
            ArrayList<Image> images = detail.getImages();
            final ArrayList<Video> videos = detail.getVideos();
            final LinearLayout youtubeLayout = (LinearLayout) rootView.findViewById(R.id.youtubeFragment);
            final ImageView newsImage = (ImageView) rootView.findViewById(R.id.image);

            rootView.setBackgroundColor(Color.parseColor(activity.colors.get("spirbg")));

            // If there are images, take the first one as main picture (it will be in big size)
            if(images.size()>0) {
                AQuery aq = new AQuery(rootView);
                Image thumb = images.get(0);

                // Loads the first image's mobile URL into the large image view, with memory and
                // file caching and a fade-in.
                aq.id(R.id.image).image(thumb.getMobileUrl(), true, true, 0, 0, null, AQuery.FADE_IN, Float.MAX_VALUE);
                // An image always wins over a video, so no player is added when an item has both;
                // with neither, both areas stay as the layout defines them.
                youtubeLayout.setVisibility(View.GONE);

            } else if (videos.size()>0){

                // Otherwise, if there are videos, then display the first video
                newsImage.setVisibility(View.GONE);

                final Video video = detail.getVideos().get(0);

                // The player is added through the activity's fragment manager, not as a child of
                // this fragment, so onDestroyView removes it.
                FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                YouTubePlayerSupportFragment fragment = new YouTubePlayerSupportFragment();
                fragmentTransaction.add(R.id.youtubeFragment, fragment);
                fragmentTransaction.commit();

                // Initialization finishes asynchronously, and the listener either loads the video
                // or reports the failure.
                fragment.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
                    @Override
                    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                        // wasRestored is true when the player was restored. loadVideo only runs on a
                        // fresh player, so a restored one keeps its position.
                        if (!wasRestored) {
                            player.loadVideo(video.getVideoId());
                        }
                    }

                    @Override
                    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {

	                	/*
	                	 * in case of error, show a message and hide the video area
	                	 */

                        Context context = activity.getApplicationContext();
                        int duration = Toast.LENGTH_LONG;
                        CharSequence text;
                        // The failure reason is matched by its enum name: a missing YouTube
                        // service and a required update each get their own message, and any other
                        // reason gets a generic playback error.
                        if(result.name().equals("SERVICE_MISSING")) {
                            text = "Vous devez installer l'application youtube pour voir cette vidéo";
                            Toast toast = Toast.makeText(context, text, duration);
                            toast.show();
                        } else {
                            if(result.name().equals("SERVICE_VERSION_UPDATE_REQUIRED")) {
                                text = "Vous devez mettre à jour l'application youtube pour voir cette vidéo";
                                Toast toast = Toast.makeText(context, text, duration);
                                toast.show();
                            } else {
                                text = "Erreur lors de la lecture de la vidéo";
                                Toast toast = Toast.makeText(context, text, duration);
                                toast.show();
                            }
                        }
                        // The video area is hidden on every failure, so the page never keeps an
                        // empty player.
                        youtubeLayout.setVisibility(View.GONE);
                    }
                });

            }

            // initialize the bookmark button behaviour if needed
            activity.bookmarkController.open();
            // Bookmarks are keyed by the content id as a string, so each call below converts the
            // id the same way; the controller is opened before the first lookup.
            Boolean isBookmarked = activity.bookmarkController.isContentIdBookmarked(detail.getContentId() + "");

            // Only the bookmarked state changes the star here; otherwise the button keeps its
            // layout background.
            if(isBookmarked) {
                bookmarkButton.setBackgroundResource(R.drawable.staryellow);
            }

            bookmarkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // when clicking on the bookmark button, check if it's still bookmark
                    Boolean isBookmarked = activity.bookmarkController.isContentIdBookmarked(detail.getContentId() + "");

                    if(isBookmarked) {
                        // then remove it
                        activity.bookmarkController.open();
                        activity.bookmarkController.remove(detail.getContentId() + "");
                        // The star drawable is the only visible sign of the state, so it is
                        // swapped right after each remove or insert.
                        bookmarkButton.setBackgroundResource(R.drawable.star);

                    } else {
                        // otherwise, add it
                        Bookmark bookmark = new Bookmark();
                        bookmark.setContentId(detail.getContentId() + "");
                        // Stored with the type "News", the same name this fragment uses to fetch
                        // the News map.
                        bookmark.setContentType("News");

                        activity.bookmarkController.open();
                        activity.bookmarkController.insert(bookmark);
                        bookmarkButton.setBackgroundResource(R.drawable.staryellow);

                    }
                }
            });

            locButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                /*
                 * Open the Map fragment centered on the right position
                 */

                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                    activity.currentFragment = myFragment;
                    CustomMapSectionFragment customMapSectionFragment = new CustomMapSectionFragment();
                    // The map receives the item's coordinates, zoom level and title as arguments.
                    Bundle bundle = new Bundle();
                    bundle.putDouble("lat", detail.getMapLat());
                    bundle.putDouble("lng", detail.getMapLng());
                    bundle.putInt("zoom", detail.getMapZoom());
                    bundle.putString("title", detail.getTitle());

                    customMapSectionFragment.setArguments(bundle);

                    fragmentTransaction.add(R.id.main_container, customMapSectionFragment);
                    // myFragment is removed rather than hidden, so it is not kept under the map.
                    fragmentTransaction.remove(myFragment);
                    fragmentTransaction.show(customMapSectionFragment);

                    fragmentTransaction.commit();

                }
            });

            // for the next and reverse buttons on detail fragment
            int i = 0;
            // Collects the News map's keys in iteration order; this order defines previous and
            // next, and it matches the order NewsListFragment shows when it lists this map's
            // values.
            final String[] currentNewsIds = new String[news.size()];
            // Holds the current position and the last position. For example, keys iterated as 4,
            // 9, 12 with this item 9 give {1, 2}, so previous opens 4 and next opens 12; a lone
            // item gives {0, 0} and both buttons are hidden.
            final int[] indexes = new int[2];

            for(Integer newsId : news.keySet()) {
                currentNewsIds[i] = newsId.toString();
                i++;
            }

            // indexes[0] : current news ID index in current news IDs list
            indexes[0] = -1;
            // indexes[1] : last index
            indexes[1] = currentNewsIds.length -1;

            // find current news ID index and initalize indexes attribute
            for(i = 0;i<currentNewsIds.length;i++) {
                // Ids are compared as strings, the same text form used to fill the array.
                if(currentNewsIds[i].equals(detail.getContentId()+"")) {
                    indexes[0] = i;
                    break;
                }
            }

            // we hide buttons if the detail fragment hasn't been fetched from contents
            if (indexes[0] == -1) {
                prevButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
            } else {
                prevButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            }
            // These checks run after the visibility reset above, so the first item loses only
            // previous and the last item loses only next.
            if (indexes[0] == 0) {
                prevButton.setVisibility(View.GONE);
            }
            if (indexes[0] == indexes[1]) {
                nextButton.setVisibility(View.GONE);
            }

            // Kept so the listeners can remove this fragment, because inside them this refers to
            // the listener.
            final NewsDetailFragment fragment = this;

            prevButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

            /*
             * Prev button clicked. Remove current fragment and get the previous News in list.
             */
                    if(indexes[0] > 0 && indexes[0] <= indexes[1]) {
                        // The guard repeats the button rule, so a click does nothing when there is
                        // no earlier item; the map is fetched again at click time and the
                        // neighbour is looked up by its stored key.
                        HashMap<Integer, Content> contents = activity.getContentsByType("News");
                        News n = (News) contents.get(Integer.parseInt(currentNewsIds[indexes[0] - 1]));

                        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                        // This detail is removed, and setOnClick adds the neighbour's detail in
                        // the same transaction, hides activity.currentFragment and commits.
                        fragmentTransaction.remove(fragment);
                        NewsListFragment.setOnClick(n, activity, fragmentTransaction);
                    }

                }
            });

            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

            /*
             * Next button clicked. Remove current fragment and get the next News in list.
             */

                    if(indexes[0] >= 0 && indexes[0] < indexes[1]) {
                        // Mirrors previous: it runs only while the current index is below the last
                        // index.
                        HashMap<Integer, Content> contents = activity.getContentsByType("News");
                        News n = (News) contents.get(Integer.parseInt(currentNewsIds[indexes[0]+1]));

                        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.remove(fragment);
                        NewsListFragment.setOnClick(n, activity, fragmentTransaction);
                    }

                }
            });
        }

        // no back menu when opened from the bookmarks
        if(activity.currentFragment.getClass().getSimpleName().equals("BookmarksSectionFragment")) {
            // Because this assignment comes before the check below, it overrides a true value from
            // either constructor.
            showBackMenu = false;
        }

        if(showBackMenu) {
            // The flag together with invalidateOptionsMenu makes the activity rebuild its menu,
            // and detailFragment records this fragment for the activity.
            activity.showBackMenu = true;
            activity.invalidateOptionsMenu();
            activity.detailFragment = this;
        }

        // Set on every view creation, with or without arguments.
        activity.displayedFragment = this;

        LinearLayout bottomBar = (LinearLayout) rootView.findViewById(R.id.bottomBar);
        bottomBar.setBackgroundColor(Color.parseColor(activity.colors.get("spirlayer2")));

        // Replaces the color given to the date earlier, so the date ends up with the
        // "spirhomesubtitle" color.
        date.setTextColor(Color.parseColor(activity.colors.get("spirhomesubtitle")));

        return rootView;
    }

    /**
     * Removes the YouTube player that onCreateView placed in the youtubeFragment container, but
     * only when this fragment itself is being removed; a view destroyed while the fragment stays
     * keeps the player registered. A null lookup, as for news without a video, does nothing.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Fragment player = getFragmentManager().findFragmentById(R.id.youtubeFragment);
        if (isRemoving() && player != null) {
            getFragmentManager().beginTransaction().remove(player).commit();
        }
    }

}
