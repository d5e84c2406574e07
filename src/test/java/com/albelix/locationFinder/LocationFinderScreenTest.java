/*
 * Drives the location finder the way a member reaches it: the home tile of the finder module opens
 * TabActivity, whose first fragment holds a map tab and a favourites tab. mapTab sets the device
 * location through a system property, answers the permission request by granting only what the
 * manifest declares, and waits until the map has either fetched clubs or failed to. The map test
 * then checks the pins, filters the search suggestions, opens one club's detail and marks it a
 * favourite, while the far-away test checks the empty result. Tests that reach the backend start a
 * BackendServer and stop it in finally, and tearDown clears the location property so no test
 * inherits another's position.
 */
package com.albelix.locationFinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.widget.Adapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.ComputeEngine;
import app.locationfinder.LocationFinderFragment;
import app.locationfinder.LocationMapFragment;
import app.locationfinder.LocationTabsFragment;
import backend.BackendServer;
import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.splash.DeviceKeyStore;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;

/** Club finder: the home's location finder tile opens its map and favourites tabs; the map finds the nearest clubs. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w400dp-h4000dp")
public class LocationFinderScreenTest {
    @Rule
    public final DeviceKeyStore keyStore = new DeviceKeyStore();

    @After
    public void tearDown() {
        // Runs after every test, failing ones too, because a system property outlives the test and
        // would otherwise steer the next test's map.
        System.clearProperty("myfitapp.location");
    }

    /**
     * Chooses a club first, then asks ModuleScreens for the intent the home tile would fire for
     * this module; the assertion pins that it lands on TabActivity before the activity is built
     * and taken through setup.
     */
    private static TabActivity open() throws Exception {
        ModuleScreens.chooseClub();
        Module module = Module.getModule(new JSONObject("{\"id\":130,\"type\":13,\"name\":\"Find a club\"}"));
        Intent intent = ModuleScreens.openFromHome(module);
        assertEquals(TabActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TabActivity.class, intent).setup().get();
    }

    @Test
    public void theLocationFinderTileOpensTheMapAndFavouritesTabs() throws Exception {
        TabActivity screen = open();
        // The tabs fragment is expected as the activity's first fragment once setup has run;
        // get(0) throws if no fragment is attached.
        LocationTabsFragment tabs = (LocationTabsFragment) screen.getSupportFragmentManager().getFragments().get(0);
        assertEquals(2, tabs.viewPager.getAdapter().getCount());
        // Titles are trimmed before comparing, so whitespace around the adapter's title does not
        // fail the match; the expected text comes from string resources.
        assertEquals(screen.getString(R.string.locationMap), String.valueOf(tabs.viewPager.getAdapter().getPageTitle(0)).trim());
        assertEquals(screen.getString(R.string.favourites), String.valueOf(tabs.viewPager.getAdapter().getPageTitle(1)).trim());
    }

    /**
     * The map tab, once the member has allowed the location the finder asks for (a device asks her
     * only for the permissions the manifest declares, and refuses the others) and the device
     * location (the location setting) has led to an answer.
     */
    private static LocationMapFragment mapTab(String location) throws Exception {
        // Set before the screen opens, so the location is already in place when the map tab asks
        // for it.
        System.setProperty("myfitapp.location", location);
        TabActivity screen = open();
        // Robolectric shows no permission prompt, so the finder's last request is answered here by
        // hand.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        List<String> declared = List.of(App.instance.getPackageManager().getPackageInfo(App.instance.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The array starts at 0, which is PERMISSION_GRANTED, so only refused entries are written;
        // each declared permission is also granted on the app's shadow so later permission checks
        // agree with the answer.
        int[] results = new int[asked.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            if (declared.contains(asked.requestedPermissions[i])) {
                shadowOf(App.instance).grantPermissions(asked.requestedPermissions[i]);
            } else {
                results[i] = PackageManager.PERMISSION_DENIED;
            }
        }
        // Delivers the answer as the system would, letting the finder go on to locate the device
        // and fetch clubs.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        // A one-element array lets the lambda keep the fragment it finds; the map is a child of
        // the tabs fragment and is searched again on each poll, since it may appear only after the
        // permission answer.
        LocationMapFragment[] map = new LocationMapFragment[1];
        ModuleScreens.waitUntil(() -> {
            for (Fragment fragment : screen.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
                if (fragment instanceof LocationMapFragment) {
                    map[0] = (LocationMapFragment) fragment;
                }
            }
            // Either end state stops the wait, so a failed fetch also returns and the calling test
            // decides whether that was expected.
            return map[0] != null && (map[0].state == LocationFinderFragment.LocationState.DID_FETCHED_CLUBS
                    || map[0].state == LocationFinderFragment.LocationState.DID_FAILED_FETCHING_CLUBS);
        });
        return map[0];
    }

    @Test
    public void theMapFindsTheNearestClubsSearchesAndOpensOneToFavourite() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            LocationMapFragment map = mapTab("51.5,-0.13");
            // The pins are read only once both markers exist, since they are added after the fetch
            // completes.
            ModuleScreens.waitUntil(() -> map.markers.size() == 2);
            ArrayList<String> pins = new ArrayList<>();
            for (Marker marker : map.markers) {
                pins.add(marker.getTitle());
            }
            // The titles are compared in the order the markers were added.
            assertEquals("[City Centre, Riverside]", pins.toString());
            // The search box's autocomplete adapter lists one entry per club, City Centre first.
            Adapter listed = map.searchView.searchAutoComplete.getAdapter();
            assertEquals(2, listed.getCount());
            assertEquals("City Centre", listed.getItem(0));

            // Typing "Riv" filters the adapter down to the single matching club; the wait covers
            // the filtering finishing later.
            map.searchView.searchAutoComplete.setText("Riv");
            ModuleScreens.waitUntil(() -> listed.getCount() == 1);
            // The drop-down is shown and the main looper idled before the completion is committed,
            // as if the member had picked Riverside from the list.
            map.searchView.searchAutoComplete.showDropDown();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            map.searchView.searchAutoComplete.onCommitCompletion(new CompletionInfo(0, 0, "Riverside"));
            assertEquals("Riverside", map.selectedLocation.getName());

            // Robolectric only records the started activity, so the detail is built from the
            // captured intent.
            map.getView().findViewById(R.id.location_detail_button).performClick();
            Intent detail = shadowOf(map.getActivity()).getNextStartedActivity();
            assertEquals(LocationDetailView.class.getName(), detail.getComponent().getClassName());
            LocationDetailView club = Robolectric.buildActivity(LocationDetailView.class, detail).setup().get();
            // The detail is treated as ready once its map exists; only then are the title and rows
            // read.
            ModuleScreens.waitUntil(() -> club.googleMap != null);
            assertEquals("Riverside", ((TextView) club.findViewById(R.id.titleTextView)).getText().toString());
            // The first row must be on screen before it is tapped; the tall w400dp-h4000dp
            // qualifier on the class leaves room for it.
            ModuleScreens.assertOnScreen(club.recyclerView.getChildAt(0));
            View favourite = club.recyclerView.getChildAt(0).findViewById(R.id.email_layout);
            TextView label = favourite.findViewById(R.id.favourite_text);
            assertEquals(club.getString(R.string.favourite), label.getText().toString());
            // The tap changes the row's label and stores the club, which a fresh ComputeEngine
            // then reads back as a favourite.
            favourite.performClick();
            assertEquals(club.getString(R.string.favourite_added), label.getText().toString());
            assertTrue(new ComputeEngine(club).isFavourite(club.location));
        } finally {
            server.stop();
        }
    }

    @Test
    public void farFromEveryClubTheMapSaysSo() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            LocationMapFragment map = mapTab("55.95,-3.19");
            // No club is returned near this location, so the fetch ends in the failed state with
            // the no-data message visible and no pins.
            assertEquals(LocationFinderFragment.LocationState.DID_FAILED_FETCHING_CLUBS, map.state);
            assertEquals(View.VISIBLE, map.flashMessage.getVisibility());
            assertEquals(map.getString(R.string.no_data_error_title), map.flashMessage.titleView.getText().toString());
            assertEquals(0, map.markers.size());
        } finally {
            server.stop();
        }
    }
}
