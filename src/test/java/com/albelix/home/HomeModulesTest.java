package com.albelix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import app.club.AppSettings;
import app.club.Club;
import app.dispatch2.HomeFragment;
import app.dispatch2.HomeScreenRequest;
import app.parcel.ParcelUtils;
import app.tiles.SelectableOverlayView;
import backend.BackendServer;

import com.albelix.module.Module;
import com.albelix.myfitapplib.R;
import com.albelix.news.NewsListViewActivity;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen shows the module tiles the server sends for the club, and a tile opens its module. */
@RunWith(RobolectricTestRunner.class)
public class HomeModulesTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        // A member has picked a club (the app's own switch), after another one before it, and the
        // config has been synced.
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
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.g().C(R.id.layContent);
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

    @Test
    public void choosingTheOtherClubInTheDrawerSwitchesClubAndSyncsItsConfigFirst() {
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
}
