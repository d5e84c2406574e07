/*
 * Drives the activity module's tabbed screen under Robolectric against a local BackendServer,
 * whose GS API URL and key setUp writes into the app preferences. openTabs builds a module from
 * JSON with the given activityTabs list, turns it into an intent through DeepLinkIntents and
 * starts that module's activity. find searches fragments, and until polls while idling the main
 * looper, because lists load off the main thread and deliver their results through it. The tests
 * cover the discovery list grouped by site, a favourite added from the detail screen, the bookings
 * list, and the bookings spinner when no member is signed in.
 */
package app.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.club.AppSettings;
import app.club.Club;
import backend.BackendServer;
import com.albelix.module.Module;
import com.albelix.utils.DeepLinkIntents;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The GS activity tabs (activity list, bookings, favourites) as a home tile opens them. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ActivityTabsTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        server = BackendServer.start(0);
        AppSettings.getInstance().getPreferences().edit().putString("SHARED_PREFERENCE_GS_API", server.baseUrl())
                .putString("SHARED_PREFERENCE_GS_API_KEY", "gs-module").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 200 times, 50 ms apart (about ten seconds), idling the main looper each round so
     * callbacks posted from network threads run. The final assert fails the test if the condition
     * never held.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    /**
     * Checks each top-level fragment, then only its direct children, and returns the first of the
     * requested type. Deeper fragments are not searched, and null means not found yet.
     */
    private static <T> T find(FragmentActivity screen, Class<T> type) {
        for (Fragment tabs : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(tabs)) {
                return type.cast(tabs);
            }
            for (Fragment tab : tabs.getChildFragmentManager().getFragments()) {
                if (type.isInstance(tab)) {
                    return type.cast(tab);
                }
            }
        }
        return null;
    }

    private static FragmentActivity openTabs(String tabs) throws Exception {
        // The JSON uses unquoted keys and single quotes, which org.json's lenient parser accepts.
        // tabs is spliced in as an array literal such as ['DISCOVERY','FAVS'].
        Module module = Module.getModule(new JSONObject(
                "{id:91,type:10,name:'Activities',identityProviderId:5,activityTabs:" + tabs + "}"));
        // A bare Activity only supplies the context needed to build the module intent.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = DeepLinkIntents.buildModuleIntent(home, module);
        FragmentActivity screen = (FragmentActivity) Robolectric.buildActivity(
                DeepLinkIntents.getModuleActivityClass(module), intent).setup().get();
        // Runs the fragment transactions that were posted while the screen was set up.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void anActivityMadeFavouriteShowsInTheFavouritesTab() throws Exception {
        FragmentActivity screen = openTabs("['DISCOVERY','FAVS']");
        until(() -> find(screen, ActivityListFragment.class) != null);
        ActivityListFragment list = find(screen, ActivityListFragment.class);
        // Waits until items are loaded and at least one group exists, so that group 0 and child 0
        // are there for the click below.
        until(() -> list.allItems != null && !list.groups.isEmpty());
        // Simulates a tap on child 0 of group 0. Robolectric records the detail activity that this
        // starts instead of launching it, and the next line reads that recorded intent.
        new ChildClickListener(0, list).onChildClick(list.groupedList, list.groupedList, 0, 0, 0);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        com.albelix.gsClass.GSActivityScheduleDetails details = Robolectric.buildActivity(
                com.albelix.gsClass.GSActivityScheduleDetails.class, intent).setup().get();
        android.widget.ToggleButton favourite = details.findViewById(com.albelix.myfitapplib.R.id.fav_button);
        // Tapping the toggle marks the shown schedule item as a favourite.
        favourite.performClick();

        // back on the tabs, the member opens the favourites tab
        SlidingTabsFragment tabs = find(screen, SlidingTabsFragment.class);
        // Index 1 is FAVS, the second entry of the activityTabs list given to openTabs.
        tabs.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        FavouritesFragment favourites = find(screen, FavouritesFragment.class);
        // Exactly one favourite is expected, and it must have the same title as the item shown in
        // the detail screen.
        assertEquals(1, favourites.favouritesAdapter.items.size());
        assertEquals(details.scheduleItem.getTitle(),
                ((com.albelix.gsClass.modal.GSScheduleItem) favourites.favouritesAdapter.items.get(0)).getTitle());
    }

    @Test
    public void aTabThisBuildDoesNotHandleLeavesTheDiscoveryListShown() throws Exception {
        // CLASSES sits second in the list; the discovery list must still load and group its items
        // as usual.
        FragmentActivity screen = openTabs("['DISCOVERY','CLASSES']");
        until(() -> find(screen, ActivityListFragment.class) != null);
        ActivityListFragment list = find(screen, ActivityListFragment.class);
        until(() -> list.allItems != null && !list.groups.isEmpty());
        assertEquals("City Centre", list.groups.get(0).name);
        // Both of the server's activities fall under the first site group.
        assertEquals(2, list.itemsByGroup.get(list.groups.get(0).id).size());
    }

    @Test
    public void theBookingsTabListsTheMembersBookings() throws Exception {
        // A GS account saved before the screen opens. The booking request below sends the same
        // email and phone values in its user and pw headers.
        app.account.UserAccount account = new app.account.UserAccount();
        account.providerId = "5";
        account.providerType = "gs";
        account.email = "anna@example.com";
        account.phone = "secret1";
        account.setUserId("m-100");
        account.save();
        // the member booked Spin elsewhere (the app's own booking waits on the refused licence check)
        java.net.HttpURLConnection booking = (java.net.HttpURLConnection) new java.net.URL(
                server.baseUrl() + "/api/activity/book?activityId=a-2").openConnection();
        booking.setRequestMethod("POST");
        booking.setRequestProperty("user", "anna@example.com");
        booking.setRequestProperty("pw", "secret1");
        // getResponseCode() sends the POST, and 200 means the booking exists before the tabs open.
        assertEquals(200, booking.getResponseCode());

        FragmentActivity screen = openTabs("['MYBOOKINGS']");
        until(() -> find(screen, BookingsFragment.class) != null);
        BookingsFragment bookings = find(screen, BookingsFragment.class);
        // Waits until the bookings adapter holds at least one row.
        until(() -> bookings.bookingAdapter.getCount() > 0);
        // Checks the last row, which must be the Spin booking made above.
        assertEquals("Spin", ((com.albelix.gsClass.modal.GSScheduleItem) bookings.bookingAdapter.getItem(
                bookings.bookingAdapter.getCount() - 1)).getTitle());
    }

    @Test
    public void theBookingsTabOpenedWithARefreshPendingAndNoAccountStopsItsSpinner() throws Exception {
        FragmentActivity screen = openTabs("['DISCOVERY','MYBOOKINGS']");
        until(() -> find(screen, BookingsFragment.class) != null);
        BookingsFragment bookings = find(screen, BookingsFragment.class);
        // a booking made elsewhere asks for a refresh; the member, not signed in, opens the tab
        app.refresh.RefreshFlags.instance.needsRefresh = true;
        find(screen, SlidingTabsFragment.class).viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // With the refresh pending and no member signed in, the spinner must be stopped and the
        // flash message title must show the loading-error string.
        assertFalse(bookings.refreshLayout.isRefreshing());
        assertEquals(bookings.getString(com.albelix.myfitapplib.R.string.bookings_loading_error),
                bookings.flashMessage.titleView.getText().toString());
    }

    @Test
    public void theDiscoveryTabListsTheActivitiesBySite() throws Exception {
        // The same module JSON that openTabs builds, written out with all three tabs.
        Module module = Module.getModule(new JSONObject(
                "{id:91,type:10,name:'Activities',identityProviderId:5,activityTabs:['DISCOVERY','MYBOOKINGS','FAVS']}"));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = DeepLinkIntents.buildModuleIntent(home, module);
        FragmentActivity screen = (FragmentActivity) Robolectric.buildActivity(
                DeepLinkIntents.getModuleActivityClass(module), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        until(() -> find(screen, ActivityListFragment.class) != null);
        ActivityListFragment list = find(screen, ActivityListFragment.class);
        until(() -> list.allItems != null && !list.groups.isEmpty());
        // The server returns two activities in total, and both fall under "City Centre".
        assertEquals(2, list.allItems.size());
        assertEquals("City Centre", list.groups.get(0).name);
        assertEquals(2, list.itemsByGroup.get(list.groups.get(0).id).size());
    }
}
