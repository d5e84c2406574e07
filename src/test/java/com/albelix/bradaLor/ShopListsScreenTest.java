/*
 * Opens the video shop's list screens through deep links, as the app resolves them, against a
 * back-end server started for each test, and checks what each screen lists. open resolves a link,
 * asserts the target class and builds it; titles keeps only ShopItem titles; tap searches a view
 * tree for a TextView with the given text and clicks its nearest clickable ancestor. The last test
 * uses tap on the discover tab, following the count label as tags are picked and opening the
 * filtered results. The configuration gives a 400 by 4000 dp screen, so lists have vertical room
 * for their rows.
 */
package com.albelix.bradaLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.bradalor.model.ShopItem;
import app.elrenix.BradaLorListFragment;
import backend.BackendServer;
import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AppUtils;
import com.albelix.videoPlayer.VideoPlayerActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * Videos: a play list and a video's page, the recently viewed, a tag's and the live stream lists,
 * and the discover tab's tag filter.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w400dp-h4000dp")
public class ShopListsScreenTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = ModuleScreens.startWithMember();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens a link's screen as the app resolves it. */
    private static <T extends Activity> T open(String link, Class<T> screen) {
        ArrayList<Intent> intents = AppUtils.resolveDeepLink(link, App.instance);
        // Only the first resolved intent is used, and the assertion fails early if the link maps
        // to a different screen.
        assertEquals(screen.getName(), intents.get(0).getComponent().getClassName());
        return Robolectric.buildActivity(screen, intents.get(0)).setup().get();
    }

    private static List<String> titles(List<?> items) {
        List<String> titles = new ArrayList<>();
        for (Object item : items) {
            // Entries that are not ShopItems are skipped, so the compared lists hold titles only.
            if (item instanceof ShopItem) {
                titles.add(((ShopItem) item).title);
            }
        }
        return titles;
    }

    @Test
    public void aPlayListListsItsVideosAndOpensOne() throws Exception {
        PlayListViewAllActivity list = open("https://shop.example/playlist/w-new", PlayListViewAllActivity.class);
        ModuleScreens.waitUntil(() -> list.adapter.getItemCount() > 0);
        assertEquals("New this week", ((TextView) list.findViewById(R.id.header_title)).getText().toString());
        ModuleScreens.assertOnScreen(list.recyclerView.getChildAt(0));

        PlayListActivityDetail video = open("https://shop.example/playlistitem/v-2", PlayListActivityDetail.class);
        // The title and scroll view are read only once stream is non-null, which ends the wait for
        // the video's data.
        ModuleScreens.waitUntil(() -> video.stream != null);
        assertEquals("Core blast", ((TextView) video.findViewById(R.id.activity_live_title)).getText().toString());
        assertEquals(View.VISIBLE, video.findViewById(R.id.scrollView).getVisibility());
        video.findViewById(R.id.video_frame).performClick();
        // Robolectric records the activity started by the frame click instead of launching it, so
        // its class and stream-id extra can be checked.
        Intent player = shadowOf(video).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("v-2", player.getStringExtra("MF_VIDEO_STREAM_ID"));
    }

    @Test
    public void theRecentlyViewedListShowsTheMembersVideos() throws Exception {
        RecentlyViewedActivity screen = open("https://shop.example/recentlyviewed", RecentlyViewedActivity.class);
        // items may still be null before the first load, so it is checked before isEmpty is
        // called.
        ModuleScreens.waitUntil(() -> !screen.loading && screen.adapter.items != null && !screen.adapter.items.isEmpty());
        assertEquals(List.of("Morning stretch"), titles(screen.adapter.items));
        ModuleScreens.assertOnScreen(screen.recyclerView.getChildAt(0));
    }

    @Test
    public void aTagListsTheVideosCarryingIt() throws Exception {
        TagListActivity screen = open("https://shop.example/tag/t-core", TagListActivity.class);
        // A non-null headerInfo ends the wait; the action bar title and the item list are read
        // only after that.
        ModuleScreens.waitUntil(() -> screen.headerInfo != null);
        assertEquals("Core", screen.getSupportActionBar().getTitle().toString());
        assertEquals(List.of("Core blast"), titles(screen.adapter.items));
        ModuleScreens.assertOnScreen(screen.findViewById(R.id.title_label));
    }

    @Test
    public void theLiveStreamsOfTodayList() throws Exception {
        LiveStreamViewAllActivity screen = open("https://shop.example/live/w-live", LiveStreamViewAllActivity.class);
        ModuleScreens.waitUntil(() -> screen.adapter.getItemCount() > 0);
        assertEquals(List.of("Morning HIIT", "Lunch yoga"), titles(screen.adapter.items));
        ModuleScreens.assertOnScreen(screen.dateView);
    }

    /** Taps the view showing the text, as a member taps a tag chip. */
    private static boolean tap(View view, String text) {
        // contentEquals compares the CharSequence returned by getText with the text directly, so
        // styled text still matches by its characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // From the matching TextView the walk goes up through parents that are Views and
            // clicks the first one with a click listener. If none has one, false falls through and
            // the outer search moves on to the next sibling.
            for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
                if (at.hasOnClickListeners()) {
                    return at.performClick();
                }
            }
        }
        // The search is depth-first over children in order, and the first successful click stops
        // it, so only one view is tapped even if the text appears more than once.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theDiscoverTabCountsTheVideosOfThePickedTagsAndFindsNoneForTagsNoVideoHasTogether() throws Exception {
        Module module = Module.getModule(new JSONObject("{\"id\":470,\"type\":47,\"name\":\"Workouts\",\"bradaLorId\":\"shop-1\",\"discoveryEnabled\":true}"));
        BradaLorTabActivity screen = Robolectric.buildActivity(BradaLorTabActivity.class, ModuleScreens.openFromHome(module)).setup().get();
        // The discover item is selected only after the bottom navigation has become visible.
        ModuleScreens.waitUntil(() -> screen.findViewById(R.id.bottom_navigation).getVisibility() == View.VISIBLE);
        ((BottomNavigationView) screen.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.discover);
        AtomicReference<BradaLorListFragment> discover = new AtomicReference<>();
        ModuleScreens.waitUntil(() -> {
            for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                // Fragments whose adapter has no item list yet are skipped, so the isEmpty check
                // below cannot throw.
                if (fragment instanceof BradaLorListFragment && ((BradaLorListFragment) fragment).adapter.items != null) {
                    discover.set((BradaLorListFragment) fragment);
                }
            }
            return discover.get() != null && !discover.get().adapter.items.isEmpty();
        });
        View tags = discover.get().getView();
        assertTrue(tap(tags, "Core"));
        // Picking one tag must change the count label to 1 filter selected.
        ModuleScreens.waitUntil(() -> "1 filter selected".contentEquals(discover.get().countLabel.getText()));
        // the filter bar opens the videos of the picked tag
        discover.get().filterBar.performClick();
        // The filter bar's click starts an activity that is recorded, not run, so
        // FilterSearchResultsActivity is built here from that recorded intent.
        FilterSearchResultsActivity results = Robolectric.buildActivity(FilterSearchResultsActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ModuleScreens.waitUntil(() -> results.adapter.items != null && !results.adapter.items.isEmpty());
        ModuleScreens.assertOnScreen(((ViewGroup) results.findViewById(R.id.feed)).getChildAt(0));
        // Core and Flexibility are of one group (either will do); Easy is of another: no video is core and easy.
        assertTrue(tap(tags, "Easy"));
        // Adding Easy to Core must leave no matching video, so the label changes to No data found.
        ModuleScreens.waitUntil(() -> "No data found".contentEquals(discover.get().countLabel.getText()));
    }
}
