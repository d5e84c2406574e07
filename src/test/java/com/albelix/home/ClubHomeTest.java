/*
 * Drives a club start against a local BackendServer: the club search, the licence check, then
 * MainActivity's home. From there the tests check the home's tiles, the bottom bar's Classes tab,
 * the "My club" switch, a deep link and a dynamic tile. pickClub is the shared entry point and
 * returns the intent that opens the home. Each test builds MainActivity from that intent, advances
 * the main looper a second and waits until HomeFragment.tiles is set before reading tileContainer.
 * A fresh server is started before each test and stopped after it.
 */
package com.albelix.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.club.AppSettings;
import app.dispatch2.HomeFragment;
import app.parcel.ParcelUtils;
import app.tiles.SelectableOverlayView;
import backend.BackendServer;

import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.splash.DeviceKeyStore;
import com.albelix.splash.ModuleLoaderActivity;
import com.albelix.splash.StartBehindLicenceTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** After a real start, the home shows its club's own tiles; its AUTO club switch goes to the club the server picks. */
@RunWith(RobolectricTestRunner.class)
public class ClubHomeTest {
    @Rule
    public final DeviceKeyStore keyStore = new DeviceKeyStore();
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Started before and stopped after every test, so each test talks to its own server
        // instance.
        server = BackendServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The member picks the first club the club search finds for the query; the start runs behind the licence check. */
    public static Intent pickClub(String query) throws Exception {
        // setup() takes the activity through create, start and resume, so its search view and list
        // exist before the query is set.
        ClubSearchActivity search = Robolectric.buildActivity(ClubSearchActivity.class,
                new Intent(App.instance, ClubSearchActivity.class)).setup().get();
        // Passing true submits the query, which starts the search; the wait then polls until
        // results is non-null.
        search.searchView.setQuery(query, true);
        ModuleScreens.waitUntil(() -> search.results != null);
        // The adapter builds the row at position 0 for the click, so the member always takes the
        // first result.
        search.listView.performItemClick(search.listView.getAdapter().getView(0, null, search.listView), 0, 0);
        // The activity the search started runs behind the licence check with the club start's
        // expected steps, and the intent that comes out of it opens the home.
        return StartBehindLicenceTest.startBehindTheCheck(shadowOf(search).getNextStartedActivity(),
                StartBehindLicenceTest.CLUB_STEPS);
    }

    @Test
    public void theHomeOfAClubShowsItsTilesAndItsAutoSwitchGoesToTheClubTheServerPicks() throws Exception {
        Intent next = pickClub("city");

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The home fragment is the one held in the layContent container.
        HomeFragment home = (HomeFragment) main.fragmentManager().findFragmentById(R.id.layContent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the home loads a second after it opens
        ModuleScreens.waitUntil(() -> home.tiles != null);
        List<String> names = new ArrayList<>();
        // Stays null until the loop meets the tile described as "My club"; the click near the end
        // of the test uses it.
        SelectableOverlayView autoSwitch = null;
        for (int i = 0; i < home.tileContainer.getChildCount(); i++) {
            View child = home.tileContainer.getChildAt(i);
            // Only SelectableOverlayView children count as tiles; any other child of the container
            // is left out of the names.
            if (child instanceof SelectableOverlayView) {
                names.add(child.getContentDescription().toString());
                if ("My club".contentEquals(child.getContentDescription())) {
                    autoSwitch = (SelectableOverlayView) child;
                }
            }
        }
        // Only the first four names are compared, so tiles after them don't affect this assertion.
        assertEquals(List.of("Club news", "Club rules", "My club", "Classes"), names.subList(0, 4));

        // The bottom bar's Classes tab opens the class schedule the club's home names for it.
        main.setupBottomNavBar();
        ((ViewGroup) main.bottomNavBar.findViewById(R.id.llNavVW)).getChildAt(1).performClick();
        // The started activity carries its Module wrapped under "Module_PARCEL_KEY"; id 900 is the
        // schedule the club's home names for Classes.
        Module classes = ParcelUtils.unwrap(shadowOf(main).getNextStartedActivity().getParcelableExtra("Module_PARCEL_KEY"));
        assertEquals(900L, (long) classes.getId());

        // Clears the queue of started activities so that the start awaited below can only come
        // from the club switch.
        shadowOf(App.instance).clearNextStartedActivities();
        autoSwitch.performClick();
        // The switch completes asynchronously, so the test polls until the default club id becomes
        // 2, then reads the name of the stored current club.
        ModuleScreens.waitUntil(() -> AppSettings.getInstance().getDefaultClubId() == 2);
        assertEquals("Riverside", AppSettings.getInstance().getCurrentClub().realmGet$name());
        // The switch ends by starting MainActivity again; the test waits for that start and checks
        // its class.
        ModuleScreens.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The home's tiles, by name, once it has loaded them. */
    private static List<String> tileNames(HomeFragment home) throws Exception {
        // Same wait as in the first test: move the looper a second, then poll until tiles is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the home loads a second after it opens
        ModuleScreens.waitUntil(() -> home.tiles != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < home.tileContainer.getChildCount(); i++) {
            // Like the first test, only SelectableOverlayView children are named.
            if (home.tileContainer.getChildAt(i) instanceof SelectableOverlayView) {
                names.add(home.tileContainer.getChildAt(i).getContentDescription().toString());
            }
        }
        return names;
    }

    @Test
    public void aSignedInMemberTapsMyClubAndLandsOnHerAccountsDefaultClubsHome() throws Exception {
        Intent next = pickClub("city");
        ModuleScreens.signInAs("m-102"); // Cara, signed in at City Centre's account
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        HomeFragment home = (HomeFragment) main.fragmentManager().findFragmentById(R.id.layContent);
        // Called only for its waits; the names it returns are not checked here.
        tileNames(home);
        View myClub = null;
        for (int i = 0; i < home.tileContainer.getChildCount(); i++) {
            // The loop keeps the last child described as "My club".
            if ("My club".contentEquals(home.tileContainer.getChildAt(i).getContentDescription())) {
                myClub = home.tileContainer.getChildAt(i);
            }
        }
        shadowOf(App.instance).clearNextStartedActivities();
        myClub.performClick();
        ModuleScreens.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // After the tap, the account's default club, id 2, is stored as the default.
        assertEquals(2, AppSettings.getInstance().getDefaultClubId());

        // the restarted home syncs Riverside's config and her conversations (behind the licence check), then shows its tiles
        ShadowDialog.getLatestDialog().dismiss(); // the first start's refusal, gone with its splash
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        // The restarted home first starts another activity, which runs behind the licence check
        // with these expected steps; the intent it returns opens Riverside's home.
        Intent riverside = StartBehindLicenceTest.startBehindTheCheck(shadowOf(restarted).getNextStartedActivity(),
                "[\"appConfigCalled\",\"createConversationsCalled\",\"clubsUpdated\",\"completed\"]");
        MainActivity riversideHome = Robolectric.buildActivity(MainActivity.class, riverside).setup().get();
        // An exact list compare, so Riverside's home shows these three tiles and nothing else.
        assertEquals(List.of("News", "About us", "Members' area"), tileNames((HomeFragment) riversideHome.fragmentManager().findFragmentById(R.id.layContent)));
    }

    @Test
    public void theLinkOfMyClubTakesASignedInMemberToHerAccountsDefaultClub() throws Exception {
        // The returned intent is not used; the test needs only the picked club and the signed-in
        // member.
        pickClub("city");
        ModuleScreens.signInAs("m-102"); // Cara
        shadowOf(App.instance).clearNextStartedActivities();
        // The deep link for module 800 travels as a string extra to the loader.
        ModuleLoaderActivity loader = Robolectric.buildActivity(ModuleLoaderActivity.class, new Intent(App.instance, ModuleLoaderActivity.class)
                .putExtra("DEEP_LINK_PARCEL_KEY", "myfitapp://module/800")).setup().get();
        // The loader answers asynchronously, so the test polls until it has started an activity.
        ModuleScreens.waitUntil(() -> shadowOf(loader).peekNextStartedActivity() != null);
        Intent home = shadowOf(loader).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Masks out every other flag and requires both NEW_TASK and CLEAR_TASK, so the home starts
        // in a fresh task rather than on top of the loader.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                home.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertEquals("Riverside", AppSettings.getInstance().getCurrentClub().realmGet$name());
    }

    @Test
    public void aDynamicTileShowsTheValueTheServerFillsIn() throws Exception {
        // Searching for "river" picks Riverside, whose home has the news tile.
        Intent next = pickClub("river");

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        HomeFragment home = (HomeFragment) main.fragmentManager().findFragmentById(R.id.layContent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the home loads a second after it opens
        ModuleScreens.waitUntil(() -> home.tiles != null);
        // Riverside's news tile: its page shows the newest article of the club's news, which the server fills in
        WebView tile = home.tileContainer.findViewById(4);
        // The value arrives after the page has loaded, so the test polls until a URL has been
        // loaded into the tile.
        ModuleScreens.waitUntil(() -> shadowOf(tile).getLastLoadedUrl() != null);
        // The server's value is passed in as a javascript call on the tile's page.
        assertEquals("javascript:populate(\"headline\", \"Holiday hours\")", shadowOf(tile).getLastLoadedUrl());
    }
}
