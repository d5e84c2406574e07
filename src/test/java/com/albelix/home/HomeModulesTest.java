package com.albelix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.account.UserAccount;
import app.club.AppSettings;
import app.club.Club;
import app.dispatch2.HomeFragment;
import app.dispatch2.HomeScreenRequest;
import app.dispatch2.HomeTileActionListener;
import app.parcel.ParcelUtils;
import app.tiles.SelectableOverlayView;
import backend.BackendServer;

import com.albelix.clubsearch.ClubSearchActivity;
import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;
import com.albelix.myfitapplib.R;
import com.albelix.news.NewsListViewActivity;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import com.albelix.splash.DeviceKeyStore;
import com.albelix.splash.StartBehindLicenceTest;
import com.albelix.utils.GrantResponse;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The home screen shows the module tiles the server sends for the club, and a tile opens its module. */
@RunWith(RobolectricTestRunner.class)
public class HomeModulesTest {
    @Rule
    public final DeviceKeyStore keyStore = new DeviceKeyStore();
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
    }

    /** A member has picked a club (the app's own switch), after another one before it, and the config has been synced. */
    private static void pickRiversideAfterCityCentre() {
        Club earlier = new Club();
        earlier.setId(1);
        earlier.setAccountId("a-0");
        earlier.realmSet$name("City Centre");
        Club.switchAccount(earlier);
        Club club = new Club();
        club.setId(2);
        club.setAccountId("a-1");
        club.realmSet$name("Riverside");
        Club.switchAccount(club);
        AppSettings.getInstance().updateLastConfigSync();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<SelectableOverlayView> tapTargets(HomeFragment home) {
        List<SelectableOverlayView> found = new ArrayList<>();
        for (int i = 0; i < home.tileContainer.getChildCount(); i++) {
            View child = home.tileContainer.getChildAt(i);
            if (child instanceof SelectableOverlayView) {
                found.add((SelectableOverlayView) child);
            }
        }
        return found;
    }

    @Test
    public void theHomeShowsTheServedModulesAndATileOpensItsModule() throws Exception {
        pickRiversideAfterCityCentre();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.fragmentManager().findFragmentById(R.id.layContent);
        assertNotNull(home);

        // The home screen request as refreshHome builds it, sent to the server on this machine.
        HomeScreenRequest request = new HomeScreenRequest(home.refreshListener);
        request.tiles = new ArrayList<>();
        request.requiresAuth = false; // the anonymous token can't be kept here (no Android key store)
        request.url = Preferences.getBaseUrl(App.instance) + "/proxy/mob/homeScreen/" + AppSettings.getInstance().getDefaultClubId();
        request.execute();
        long end = System.currentTimeMillis() + 10000;
        while (home.tiles == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<SelectableOverlayView> tiles = tapTargets(home);
        assertEquals(3, tiles.size());
        assertEquals("News", tiles.get(0).getContentDescription());
        assertEquals("About us", tiles.get(1).getContentDescription());
        assertEquals("Members' area", tiles.get(2).getContentDescription());

        tiles.get(0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsListViewActivity.class.getName(), opened.getComponent().getClassName());
        Module module = ParcelUtils.unwrap(opened.getParcelableExtra("Module_PARCEL_KEY"));
        assertEquals(500L, (long) module.getId());

        // A module behind the licence check stays closed: without a member there is nobody to
        // ask a licence for, so no screen opens.
        tiles.get(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(!main.isFinishing());
    }

    /**
     * A check-in tile (a module type with no screen of its own) behind the licence check: once the
     * licence is granted, the home opens nothing and stays shown.
     */
    @Test
    public void aGrantedCheckInTileLeavesTheHomeShown() throws Exception {
        pickRiversideAfterCityCentre();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.fragmentManager().findFragmentById(R.id.layContent);
        HomeScreenRequest request = new HomeScreenRequest(home.refreshListener);
        request.tiles = new ArrayList<>();
        request.requiresAuth = false; // no Android key store to keep the anonymous token in
        request.url = Preferences.getBaseUrl(App.instance) + "/proxy/mob/homeScreen/" + AppSettings.getInstance().getDefaultClubId();
        request.execute();
        ModuleScreens.waitUntil(() -> home.tiles != null);
        // the served home holding one check-in tile, given in the form the server sends tiles
        HomeTile tile = new HomeTile(new JSONObject("{\"id\": 5, \"x\": 0, \"y\": 0, \"width\": 600, \"height\": 200, \"selectable\": true,"
                + " \"module\": {\"id\": 800, \"name\": \"Check in\", \"type\": 14, \"licenseCheck\": true}}"));
        home.tiles.clear();
        home.tiles.add(tile);
        home.renderTiles();
        SelectableOverlayView checkIn = tapTargets(home).get(0);
        assertEquals("Check in", checkIn.getContentDescription());

        checkIn.performClick();
        GrantResponse grant = new GrantResponse();
        grant.granted = true;
        new HomeTileActionListener(home, tile.getLinkedModule(), tile).onResult(grant);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
        assertEquals(home, main.fragmentManager().findFragmentById(R.id.layContent));
        ModuleScreens.assertOnScreen(checkIn);
    }

    @Test
    public void choosingTheOtherClubInTheDrawerSwitchesClubAndSyncsItsConfigFirst() {
        pickRiversideAfterCityCentre();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MenuItem other = null;
        for (int id : main.menuItemIds) {
            MenuItem item = main.navigationView.getMenu().findItem(id);
            if (item.isVisible() && "City Centre".contentEquals(item.getTitle())) {
                other = item;
            }
        }
        assertNotNull("the drawer lists the earlier club", other);

        main.navigationView.getMenu().performIdentifierAction(other.getItemId(), 0);

        assertEquals(1, AppSettings.getInstance().getDefaultClubId());
        assertEquals("a-0", AppSettings.getAccountId());
        // The new club's config was never synced, so the splash runs again.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(com.albelix.splash.SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * What the member sees after a tap: the screen's title, texts and tiles, its web page, the
     * screen it starts next and the dialogs shown since; or the intent of a phone call, e-mail or app.
     */
    private static List<String> seen(Activity screen, Intent opened, int dialogsBefore) {
        List<String> seen = new ArrayList<>();
        if (screen == null) {
            seen.add(opened == null ? "nothing" : opened.getDataString());
            return seen;
        }
        seen.add(String.valueOf(screen.getTitle()));
        texts(screen.getWindow().getDecorView(), seen);
        Intent next = shadowOf(screen).peekNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            seen.add(next.getComponent().getClassName().substring(next.getComponent().getClassName().lastIndexOf('.') + 1));
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (Dialog dialog : dialogs.subList(dialogsBefore, dialogs.size())) {
            if (dialog.isShowing()) {
                texts(dialog.getWindow().getDecorView(), seen);
            }
        }
        return seen;
    }

    private static void texts(View view, List<String> seen) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            seen.add(String.valueOf(((TextView) view).getText()).trim());
        } else if (view.getContentDescription() != null) {
            seen.add(view.getContentDescription().toString());
        }
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
            seen.add(shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), seen);
            }
        }
    }

    /** Taps each tile of the home that opens a module and asserts what the member sees; answers the names tapped. */
    private static List<String> tapEachTile(MainActivity main, HomeFragment home, Map<String, String> shows) throws Exception {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss(); // the notification consent
        }
        List<String> tapped = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (SelectableOverlayView tile : tapTargets(home)) {
            names.add(String.valueOf(tile.getContentDescription()));
        }
        for (String name : names) {
            if (name.equals("My club")) {
                continue; // it switches the club (ClubHomeTest), it opens no module
            }
            SelectableOverlayView tile = null;
            shadowOf(Looper.getMainLooper()).idle(); // a load of the home that has come back puts its tiles in first
            for (SelectableOverlayView each : tapTargets(home)) { // the home may have loaded its tiles again
                if (name.contentEquals(each.getContentDescription())) {
                    tile = each;
                }
            }
            ModuleScreens.assertOnScreen(tile);
            int[] at = new int[2];
            tile.getLocationInWindow(at);
            assertTrue(name + " is cut off at the side", at[0] >= 0 && at[0] + tile.getWidth() <= tile.getRootView().getWidth());
            int dialogs = ShadowDialog.getShownDialogs().size();
            shadowOf(main).clearNextStartedActivities();
            tile.performClick();
            for (int i = 0; i < 10; i++) { // the answers a tap waits for (a licence check)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
            }
            Intent opened = shadowOf(main).getNextStartedActivity();
            Activity screen = opened == null || opened.getComponent() == null ? null
                    : Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName()).asSubclass(Activity.class), opened).setup().get();
            long end = System.currentTimeMillis() + 10_000;
            while (!seen(screen, opened, dialogs).contains(shows.get(name)) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            assertTrue(name + " shows " + seen(screen, opened, dialogs), seen(screen, opened, dialogs).contains(shows.get(name)));
            tapped.add(name);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                dialog.dismiss();
            }
        }
        return tapped;
    }

    /**
     * A member picks City Centre in the club search; after the start its home shows a tile for each
     * module, and each tile opens its screen with its content: a list, a sign-in or the screen itself.
     */
    @Test
    @Config(qualifiers = "w400dp-h4000dp-hdpi") // 600 px wide, as the home lays its tiles out
    public void eachTileOfTheClubsHomeOpensItsScreenWithItsContent() throws Exception {
        Map<String, String> shows = new LinkedHashMap<>();
        shows.put("Club news", "Other club news");
        shows.put("Club rules", "InfoDetailActivity"); // its one article opens at once
        shows.put("Classes", "Pilates");
        shows.put("Timetable", "Daily stretch");
        shows.put("Book a class", "Body Pump");
        shows.put("Activities", "Morning Yoga");
        shows.put("BL classes", "Boxfit");
        shows.put("BL bookings", "Sign in");
        shows.put("BL favourites", "No favourites yet");
        shows.put("My bookings", "No reservations");
        shows.put("Favourites", "You have no favourite classes yet.");
        shows.put("Member card", "This licence can't be granted."); // the licence check stays in force
        shows.put("Agreements", "Gold 12 months");
        shows.put("Pool classes", "Aqua fit");
        shows.put("Pool bookings", "No sessions");
        shows.put("Pool favourites", "Tap the heart on a session to add it to your favourites.");
        shows.put("My membership", "All clubs, monthly");
        shows.put("Courts", "Tennis court");
        shows.put("Class types", "Lane swim");
        shows.put("Find a club", "Map");
        shows.put("Check in", "Place a barcode inside the viewfinder rectangle to scan it.");
        shows.put("My studio", "ESLoginActivity");
        shows.put("Club timetable", "https://backend.example/pages/timetable");
        shows.put("Feedback", "https://feedback.example.com/?fn=Anna&ln=Berg&no=100234&at=s-1");
        shows.put("Workouts", "Morning stretch");
        shows.put("Club life", "Opening hours");
        shows.put("Rewards", "Free smoothie");
        shows.put("Badges", "First visit");
        shows.put("Challenges", "First visit");
        shows.put("Messages", "Front desk");
        shows.put("Call us", "tel:0100 100100");
        shows.put("Write to us", "mailto:city@example.com?subject=A%20question");
        shows.put("Heart rate app", "market://launch?id=com.example.heartrate");
        shows.put("News", "New spin studio"); // Riverside's
        shows.put("About us", "Opening hours");
        shows.put("Members' area", "nothing"); // it stays closed behind the refused licence

        Intent next = ClubHomeTest.pickClub("city");
        // the member is signed in at the club (the app keeps her account under the club account's
        // provider)
        UserAccount member = new UserAccount();
        member.accountId = AppSettings.getAccountId();
        member.providerId = "mf-" + AppSettings.getAccountId();
        member.userId = "m-100";
        member.save();
        AppSettings.getInstance().refresh();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        HomeFragment home = (HomeFragment) main.fragmentManager().findFragmentById(R.id.layContent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the home loads a second after it opens
        ModuleScreens.waitUntil(() -> home.tiles != null);
        // and at the club's Legend provider, whose URLs came with the home's Legend modules
        ModuleScreens.signInAtLegend("anna@example.com", "secret1");

        List<String> tapped = tapEachTile(main, home, shows);

        // She picks Riverside in the club search too.
        ClubSearchActivity searchAgain = Robolectric.buildActivity(ClubSearchActivity.class,
                new Intent(App.instance, ClubSearchActivity.class)).setup().get();
        searchAgain.searchView.setQuery("river", true);
        ModuleScreens.waitUntil(() -> searchAgain.results != null);
        searchAgain.listView.performItemClick(searchAgain.listView.getAdapter().getView(0, null, searchAgain.listView), 0, 0);
        next = StartBehindLicenceTest.startBehindTheCheck(shadowOf(searchAgain).getNextStartedActivity(),
                "[\"appConfigCalled\",\"clubsUpdated\",\"completed\"]");
        MainActivity riverside = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        HomeFragment riversideHome = (HomeFragment) riverside.fragmentManager().findFragmentById(R.id.layContent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ModuleScreens.waitUntil(() -> riversideHome.tiles != null);
        tapped.addAll(tapEachTile(riverside, riversideHome, shows));
        assertEquals(new ArrayList<>(shows.keySet()), tapped);
    }
}
