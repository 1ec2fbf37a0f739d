/*
 * Runs MainActivity under Robolectric on the shipped app.json and drives it as a user would,
 * through list rows, buttons, tab buttons and the options menu. Each step that commits fragment
 * transactions is followed by idle(), so the new screen's views exist before they are read. The
 * helpers view, text and click all act on activity.displayedFragment, so each assertion follows
 * the screen the activity last recorded. The data holds four News with ids 1 to 4 and five tabs,
 * two of them beyond the bar.
 */
package com.torrolia.regicomcs_2993;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.sun.net.httpserver.HttpServer;
import com.torrolia.regicomcs_2993.contents.News;
import com.torrolia.regicomcs_2993.fragments.CustomMapSectionFragment;
import com.torrolia.regicomcs_2993.fragments.NewsDetailFragment;
import com.torrolia.regicomcs_2993.fragments.NewsListFragment;
import com.torrolia.regicomcs_2993.fragments.OtherListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Starts MainActivity on the shipped app.json and walks each job from there. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void start() {
        // setup takes the activity through create, start and resume. The first tab's add is only
        // queued by then, and idle runs it.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @Test
    public void startsOnTheNewsListWithEveryNews() {
        // The first tab in app.json is the News list, so showTab made it the displayed fragment.
        ListFragment list = (ListFragment) activity.displayedFragment;
        assertTrue(list instanceof NewsListFragment);
        assertEquals("Liste > Actualités", text(R.id.header));
        ListAdapter adapter = list.getListAdapter();
        assertEquals(4, adapter.getCount());
        for (int i = 0; i < 4; i++) {
            // Row i holds the News whose id is i + 1, the same object that is stored in the
            // activity's map.
            assertSame(news(i + 1), adapter.getItem(i));
        }
        // Passing no recycled row makes NewsAdapter inflate a fresh one.
        View row = adapter.getView(0, null, list.getListView());
        assertEquals("Festival de la mer", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("02/06/2026", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
    }

    @Test
    public void detailShowsAnEventThenAPlace() {
        // List position 2 holds News 3, which the page-view log line confirms.
        open(2);
        assertEquals("Marché de Noël", text(R.id.title));
        // trackPageView writes the type and id to the log under the MainActivity tag.
        assertEquals("page view: News 3", ShadowLog.getLogsForTag("MainActivity").get(0).msg);
        assertEquals("20/11/2026", text(R.id.date));
        assertEquals("Chalets, artisans et vin chaud sur la place du marché.", text(R.id.description));
        assertEquals("Marché de Noël", text(R.id.imageRowLine1));
        assertEquals("Début : 28/11/2026 10:00", text(R.id.imageRowLine2));
        assertEquals("Fin : 24/12/2026 19:00", text(R.id.imageRowLine3));
        // News 3 is an event, so the calendar icon is loaded from its resource.
        assertEquals(R.drawable.calendarblack, resource(((ImageView) view(R.id.eventIcon)).getDrawable()));
        assertNull(((ImageView) view(R.id.image)).getDrawable());
        assertEquals(0, ((ViewGroup) view(R.id.youtubeFragment)).getChildCount());

        // The back item returns to the list so that another row can be opened.
        activity.onOptionsItemSelected(menu().getItem(0));
        idle();
        open(3);
        assertEquals("9 rue des Etats, 44000 Nantes", text(R.id.imageRowLine1));
        assertEquals(View.GONE, view(R.id.imageRowLine2).getVisibility());
        assertEquals(View.GONE, view(R.id.imageRowLine3).getVisibility());
        assertNull(((ImageView) view(R.id.eventIcon)).getDrawable());
    }

    @Test
    public void prevAndNextWalkTheNewsAndHideAtTheEnds() {
        open(0);
        // News 1 is first, so there is nothing before it and prev is hidden.
        assertEquals(View.GONE, view(R.id.prevButton).getVisibility());
        click(R.id.nextButton);
        assertEquals(news(2).getTitle(), text(R.id.title));
        assertEquals(View.VISIBLE, view(R.id.prevButton).getVisibility());
        click(R.id.prevButton);
        assertEquals(news(1).getTitle(), text(R.id.title));
        // From News 1, three clicks on next reach News 4, the last one, where next is hidden.
        click(R.id.nextButton);
        click(R.id.nextButton);
        click(R.id.nextButton);
        assertEquals(news(4).getTitle(), text(R.id.title));
        assertEquals(View.GONE, view(R.id.nextButton).getVisibility());
    }

    @Test
    public void firstImageIsLoadedAndTheVideoAreaHidden() throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/star.png"));
        // A local HTTP server answers the image path with the app's own star.png, so News 1's
        // first image can load without outside network. Port 8765 must be free.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/images/festival.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            open(0);
            ImageView image = (ImageView) view(R.id.image);
            // The image loads asynchronously. The loop polls up to 100 times 50 ms apart, about 5
            // s, and runs the main looper each time so the delivered bitmap gets set.
            for (int i = 0; i < 100 && !(image.getDrawable() instanceof BitmapDrawable); i++) {
                Thread.sleep(50);
                idle();
            }
            assertTrue(image.getDrawable() instanceof BitmapDrawable);
            assertEquals(View.GONE, view(R.id.youtubeFragment).getVisibility());
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void videoNeedsTheYouTubeApp() {
        // News 2 has a video. Without the YouTube app installed, a toast asks for it and the video
        // area is hidden.
        open(1);
        assertEquals("Vous devez installer l'application youtube pour voir cette vidéo", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(R.id.youtubeFragment).getVisibility());

        PackageInfo youtube = new PackageInfo();
        youtube.packageName = YouTubePlayerSupportFragment.YOUTUBE_PACKAGE;
        youtube.versionCode = YouTubePlayerSupportFragment.REQUIRED_VERSION_CODE;
        // Registers the YouTube package at the required version, then start() builds a fresh
        // activity so the check runs again.
        shadowOf(activity.getPackageManager()).installPackage(youtube);
        start();
        open(1);
        View player = activity.getSupportFragmentManager().findFragmentById(R.id.youtubeFragment).getView();
        // The player view's first child shows News 2's video id.
        assertEquals("aB3dE5fG7hJ", ((TextView) ((ViewGroup) player).getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.youtubeFragment).getVisibility());
        click(R.id.nextButton);
        // Moving to the next News removes the player fragment.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.youtubeFragment));
    }

    @Test
    public void bookmarkButtonTogglesTheStoredBookmark() {
        // This handle stays open across start() below. The new activity's controller uses the same
        // bookmarks.db file, so queries here see its rows.
        SQLiteDatabase database = activity.bookmarkController.getReadableDatabase();
        open(0);
        assertEquals(R.drawable.star, resource(view(R.id.bookmarkButton).getBackground()));
        click(R.id.bookmarkButton);
        assertEquals(R.drawable.staryellow, resource(view(R.id.bookmarkButton).getBackground()));
        // The content id is stored as text, so "1" is News 1.
        assertEquals("News", DatabaseUtils.stringForQuery(database, "SELECT content_type FROM bookmarks WHERE content_id = ?", new String[]{"1"}));

        click(R.id.nextButton);
        // News 2 has no bookmark, so its star is plain.
        assertEquals(R.drawable.star, resource(view(R.id.bookmarkButton).getBackground()));
        // A fresh activity can only know of the bookmark by reading it back from the database.
        start();
        open(0);
        assertEquals(R.drawable.staryellow, resource(view(R.id.bookmarkButton).getBackground()));
        click(R.id.bookmarkButton);
        assertEquals(R.drawable.star, resource(view(R.id.bookmarkButton).getBackground()));
        // The second click deletes the row, which leaves the table empty.
        assertEquals(0, DatabaseUtils.queryNumEntries(database, "bookmarks"));
    }

    @Test
    public void planShowsTheMapOfTheNews() {
        open(3);
        // The map screen must record itself as displayed, since the assertions read
        // displayedFragment.
        click(R.id.locButton);
        assertTrue(activity.displayedFragment instanceof CustomMapSectionFragment);
        GoogleMap map = ((CustomMapSectionFragment) activity.displayedFragment).getMap();
        News news = news(4);
        assertEquals(news.getMapLat(), map.getCameraPosition().target.latitude, 0);
        assertEquals(news.getMapLng(), map.getCameraPosition().target.longitude, 0);
        // The camera must sit exactly at News 4's lat, lng and zoom, so the delta is 0.
        assertEquals(news.getMapZoom(), map.getCameraPosition().zoom, 0);
        Marker marker = map.getMarkers().get(0);
        assertEquals(news.getTitle(), marker.getTitle());
        // The camera target and the marker must be the very same LatLng object.
        assertSame(map.getCameraPosition().target, marker.getPosition());
    }

    @Test
    public void backLeavesTheDetailThenTheMap() {
        // Kept so the test can check that back brings back this same list instance, not a rebuilt
        // one.
        ListFragment list = (ListFragment) activity.displayedFragment;
        open(0);
        // Back from the detail shows the list again. showBackMenu is then false, so the menu is
        // empty.
        activity.onOptionsItemSelected(menu().getItem(0));
        idle();
        assertSame(list, activity.displayedFragment);
        assertTrue(list.isVisible());
        assertEquals(0, menu().size());

        NewsDetailFragment detail = open(0);
        click(R.id.locButton);
        // Back from the map returns to the detail, so opening the map makes the detail the screen
        // that back returns to.
        activity.onOptionsItemSelected(menu().getItem(0));
        idle();
        assertSame(detail, activity.displayedFragment);
        assertTrue(detail.isVisible());
        // The detail still shows News 1, as before the map opened.
        assertEquals(news(1).getTitle(), text(R.id.title));

        ((LinearLayout) activity.findViewById(R.id.tabBar)).getChildAt(0).performClick();
        // Tapping the first tab button runs showTab. That empties main_container, removing the
        // detail and adding the list again.
        idle();
        assertTrue(list.isVisible() && !detail.isAdded());
    }

    @Test
    public void rotationRestartsOnTheNewsList() {
        // recreate destroys and rebuilds the activity as a rotation does. onCreate parses app.json
        // again and shows the first tab.
        activity = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        idle();
        assertEquals(4, ((ListFragment) activity.displayedFragment).getListAdapter().getCount());
    }

    @Test
    public void otherSectionListsTheTabsBeyondTheBarAndOpensThem() {
        LinearLayout tabBar = (LinearLayout) activity.findViewById(R.id.tabBar);
        // The Autres button comes right after the BAR_SIZE tab buttons, at index 3.
        Button autres = (Button) tabBar.getChildAt(OrderedTabs.BAR_SIZE);
        assertEquals("Autres", autres.getText().toString());
        autres.performClick();
        idle();
        // The Other section puts its list in a container of its own, other_list_container.
        OtherListFragment others = (OtherListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.other_list_container);
        ListAdapter adapter = others.getListAdapter();
        // The two tabs beyond the bar, listed in app.json order.
        assertEquals(2, adapter.getCount());
        assertEquals("Musée", adapter.getItem(0).toString());
        assertEquals("Office de tourisme", adapter.getItem(1).toString());

        // The first extra tab is a page for News 2. It opens a detail with no back item and only
        // hides the current tab fragment.
        others.getListView().performItemClick(null, 0, 0);
        idle();
        assertEquals(news(2).getTitle(), text(R.id.title));
        assertEquals(0, menu().size());
        assertTrue(activity.currentFragment.isHidden());
        // Tapping Autres again brings that hidden fragment back into view.
        autres.performClick();
        idle();
        assertTrue(activity.currentFragment.isVisible());
    }

    /**
     * Clicks a row of the current tab's list and returns the detail it displays. The cast fails if
     * no detail was opened.
     */
    private NewsDetailFragment open(int position) {
        ((ListFragment) activity.currentFragment).getListView().performItemClick(null, position, 0);
        idle();
        return (NewsDetailFragment) activity.displayedFragment;
    }

    private News news(int id) {
        // Looks a News up by content id, not by list position.
        return (News) activity.getContentsByType("News").get(id);
    }

    private View view(int id) {
        // Reads from whatever screen the activity last recorded as displayed.
        return activity.displayedFragment.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private Menu menu() {
        // The options menu as last built, so it reflects showBackMenu after invalidateOptionsMenu.
        return shadowOf(activity).getOptionsMenu();
    }

    private static int resource(Drawable drawable) {
        // The resource id the drawable was created from, which tells star and staryellow apart.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static void idle() {
        // Runs every task queued on the main looper, committed fragment transactions included.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
