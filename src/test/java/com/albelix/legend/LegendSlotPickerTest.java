/*
 * Robolectric tests of the court booking path. A member signs in through a real login request,
 * opens the activity list and taps the court, which leads to the slot picker. The test then opens
 * a slot's details from tomorrow's page and books it, or shares it and adds it to the calendar.
 * openPicker stores the signed-in account in member (and in anna for the first member) for the
 * later checks against the back-end. Answer turns each direct request into a blocking call. The
 * waitFor helper advances the main looper while the screens' requests finish.
 */
package com.albelix.legend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import app.account.UserAccount;
import app.actions.ChildClickListener;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.club.AppSettings;
import app.club.Club;
import app.legend.request.LoginRequest;
import app.legend.request.ReservationsRequest;
import backend.BackendServer;
import com.albelix.legend.modal.BookingStatus;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.utils.DeepLinkIntents;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** A court: the activity list, its slot picker (a day's hourly slots), a slot's details and its booking. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LegendSlotPickerTest {
    /**
     * The rule supplies the device key store the app's own requests use for their token, so
     * requests made through the screens are accepted.
     */
    @Rule
    public final com.albelix.splash.DeviceKeyStore keyStore = new com.albelix.splash.DeviceKeyStore(); // the app's own requests carry its token
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        server = BackendServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The helper polls up to 50 times, 100 ms apart, idling the main looper each round. Given a
     * supplier that is always false, it runs all 50 rounds, about 5 seconds, which lets every
     * queued callback run.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The answer of one request. */
    static final class Answer implements Callback {
        final CountDownLatch done = new CountDownLatch(1);
        Object data;

        @Override
        public void onSuccess(BaseRequest request, Object data) {
            this.data = data;
            done.countDown();
        }

        @Override
        public void onFailure2(BaseRequest request, ApiError error) {
            this.data = error;
            done.countDown();
        }

        Object await() throws InterruptedException {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return data;
        }
    }

    /** The RecyclerView under view whose adapter holds count rows. */
    private static androidx.recyclerview.widget.RecyclerView listOf(View view, int count) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView && view.isShown()
                && ((androidx.recyclerview.widget.RecyclerView) view).getAdapter() != null
                && ((androidx.recyclerview.widget.RecyclerView) view).getAdapter().getItemCount() == count) {
            return (androidx.recyclerview.widget.RecyclerView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            androidx.recyclerview.widget.RecyclerView found = listOf(((android.view.ViewGroup) view).getChildAt(i), count);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Anna, signed in, opens City Centre's tennis court from the activity list: its slot picker. */
    private LegendSlotPickerActivity openPicker() throws Exception {
        LegendSlotPickerActivity picker = openPicker("anna@example.com", "secret1");
        anna = member;
        return picker;
    }

    /** The member, signed in, opens City Centre's tennis court from the activity list: its slot picker. */
    private LegendSlotPickerActivity openPicker(String email, String password) throws Exception {
        String api = server.baseUrl() + "/legend";
        Module module = Module.getModule(new JSONObject().put("id", 43).put("type", Module.ModuleType.LEGEND_ACTIVITY.getValue())
                .put("name", "Courts").put("identityProviderId", 7).put("apiUrl", api).put("oAuthAccessTokenUrl", api + "/token")
                .put("filters", new JSONObject().put("untilMidnightInDays", 7)));
        Answer signedIn = new Answer();
        // The login goes to the Legend token URL from AppSettings with provider id 7, the same
        // identityProviderId the module declares.
        LoginRequest login = new LoginRequest(AppSettings.getInstance().getLegendOAuthTokenUrl(), signedIn);
        login.password = email;
        login.userKey = password;
        login.putString2("username", email);
        login.putString2("password", password);
        login.providerId = "7";
        login.execute();
        // The cast assumes the login succeeded: on failure, await returns an ApiError, and the
        // cast throws.
        member = (UserAccount) signedIn.await();
        // The account is saved so that the screens opened next find a signed-in member.
        member.save();

        // the activity list, and a tap on City Centre's tennis court
        LegendActivityListActivity activities = Robolectric.buildActivity(LegendActivityListActivity.class,
                DeepLinkIntents.buildModuleIntent(App.instance, module)).setup().get();
        waitFor(() -> !activities.sections.isEmpty());
        // Group 0, child 0 of the expandable list is the first site's first activity, City
        // Centre's tennis court. The group and child positions are what pick it.
        new ChildClickListener(1, activities).onChildClick(null, activities.findViewById(R.id.legend_expandable_list), 0, 0, 0);
        // The list starts the picker for a result, so the intent is read from the
        // started-for-result record and then used to build the picker.
        Intent picker = shadowOf(activities).getNextStartedActivityForResult().intent;
        assertEquals(LegendSlotPickerActivity.class.getName(), picker.getComponent().getClassName());
        return Robolectric.buildActivity(LegendSlotPickerActivity.class, picker).setup().get();
    }

    private UserAccount anna;
    private UserAccount member;

    /** The picker shows tomorrow's hourly slots (07:00 to 20:00); a tap on 09:00 opens its details. */
    private static LegendActivityScheduleDetails openNineOClock(LegendSlotPickerActivity slots) throws Exception {
        // Page 1 is tomorrow, selected without animation. The full 5-second wait that follows lets
        // the page load its slots.
        slots.viewPager.setCurrentItem(1, false);
        waitFor(() -> false);
        // Slots from 07:00 to 20:00 hourly make 14 rows, so position 2 is 09:00 (07:00 at 0, 08:00
        // at 1). The tall 4000dp screen set on the tests lays out every row, so a holder exists
        // for position 2.
        androidx.recyclerview.widget.RecyclerView tomorrow = listOf(slots.viewPager, 14);
        com.albelix.module.ModuleScreens.assertOnScreen(tomorrow.findViewHolderForAdapterPosition(2).itemView);
        tomorrow.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent opened = shadowOf(slots).getNextStartedActivity();
        LegendActivityScheduleDetails details = Robolectric.buildActivity(LegendActivityScheduleDetails.class, opened).setup().get();
        // The details are ready once the book button is visible and no pending step is left.
        waitFor(() -> details.findViewById(R.id.actionButtons_1).getVisibility() == View.VISIBLE && details.pendingSteps.isEmpty());
        assertEquals("Tennis court", details.item.getTitle());
        return details;
    }

    @Test
    @Config(qualifiers = "w400dp-h4000dp")
    public void aCourtSlotIsPickedAndBooked() throws Exception {
        String api = server.baseUrl() + "/legend";
        LegendActivityScheduleDetails details = openNineOClock(openPicker());
        Button book = details.findViewById(R.id.actionButtons_1);

        // The booking is confirmed through the dialog's positive button. After the long wait, the
        // result is handed to LicenceCheckCallback with null, and the test then waits for the item
        // to reach RESERVED.
        book.performClick();
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> false);
        new LicenceCheckCallback(details).onResult(null);
        waitFor(() -> details.pendingSteps.isEmpty() && details.item.getBookingStatus() == BookingStatus.RESERVED);

        // the slot is held in the member's order: reserved, and taken at the back-end
        Answer listed = new Answer();
        // The member's reservations are read straight from the back-end with the same provider id,
        // to check that the order holds exactly this one slot.
        ReservationsRequest places = new ReservationsRequest(api, anna.userId, listed);
        places.providerId = "7";
        places.execute();
        listed.await();
        assertEquals(1, places.reservations.size());
        assertEquals(BookingStatus.RESERVED, ((LegendScheduleItem) places.reservations.get(0)).getBookingStatus());
        // A reservation may come back without a slot. In that case its own id is compared with the
        // booked slot's id instead.
        assertEquals(details.item.getSlot().getId(), ((LegendScheduleItem) places.reservations.get(0)).getSlot() == null
                ? ((LegendScheduleItem) places.reservations.get(0)).getId() : ((LegendScheduleItem) places.reservations.get(0)).getSlot().getId());
    }

    @Test
    @Config(qualifiers = "w400dp-h4000dp")
    public void aMemberWithoutCreditBooksAFreeCourtSlotDirectly() throws Exception {
        // A second member is used here, and the expected outcome is BOOKED rather than RESERVED:
        // the order is confirmed without going through the cart.
        LegendActivityScheduleDetails details = openNineOClock(openPicker("ben@example.com", "secret2"));
        details.findViewById(R.id.actionButtons_1).performClick();
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> false);
        new LicenceCheckCallback(details).onResult(null);
        waitFor(() -> details.pendingSteps.isEmpty() && details.item.getBookingStatus() == BookingStatus.BOOKED);

        // the order is confirmed on the spot: no cart, the confirmation shows and the place is booked at the back-end
        for (Intent started; (started = shadowOf(details).getNextStartedActivity()) != null; ) {
            assertTrue("the cart opened", !LegendCartListActivity.class.getName().equals(started.getComponent() == null ? null : started.getComponent().getClassName()));
        }
        assertTrue("no confirmation shown", org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && com.albelix.mfClass.MfScheduleTest.findText(d.getWindow().getDecorView(), "Order confirmed")));
        Answer listed = new Answer();
        ReservationsRequest places = new ReservationsRequest(server.baseUrl() + "/legend", member.userId, listed);
        places.providerId = "7";
        places.execute();
        listed.await();
        assertEquals(1, places.reservations.size());
        assertEquals(BookingStatus.BOOKED, ((LegendScheduleItem) places.reservations.get(0)).getBookingStatus());
    }

    @Test
    @Config(qualifiers = "w400dp-h4000dp")
    public void theCourtAndASlotOfItAreSharedAndTheSlotAddedToTheCalendar() throws Exception {
        LegendSlotPickerActivity slots = openPicker();
        shadowOf(slots).clearNextStartedActivities(); // the picker itself, opened from the list
        shadowOf(slots).clickMenuItem(R.id.menu_share);
        // The court's shared link is read from what the share started, along with its expected
        // title, so it can be compared with the slot's link below.
        String court = LegendBookingTest.sharedLink(LegendBookingTest.opened(slots), "Tennis court at City Centre");

        LegendActivityScheduleDetails details = openNineOClock(slots);
        com.albelix.mfClass.MfScheduleTest.viewWithText(details.getWindow().getDecorView(), "Share").performClick();
        String slot = LegendBookingTest.sharedLink(LegendBookingTest.opened(details), "Tennis court at City Centre");
        // The slot's link must differ from the court's, so the slot is shared by its own link.
        assertTrue(!slot.equals(court)); // the slot's own link
        com.albelix.mfClass.MfScheduleTest.viewWithText(details.getWindow().getDecorView(), "Add to calendar").performClick();
        Intent calendar = LegendBookingTest.opened(details);
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals("Tennis court", calendar.getStringExtra(android.provider.CalendarContract.Events.TITLE));
        // The event's begin time must equal the slot's start time in milliseconds, and the
        // description must end with the slot's shared link.
        assertEquals(details.item.getStartTime().getTime(), calendar.getLongExtra(android.provider.CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertTrue(calendar.getStringExtra(android.provider.CalendarContract.Events.DESCRIPTION).endsWith(slot));
    }
}
