/*
 * Drives the Legend class screens under Robolectric against a local BackendServer. Each test signs
 * a member in with a LoginRequest, opens the class list from a module deep link and taps a row to
 * reach the details screen. It then presses the details' action button and follows the chain of
 * steps queued in pendingSteps. The licence check at the head of that chain is released by calling
 * LicenceCheckCallback.onResult(null) directly, and the remaining steps then run against the
 * server. Outcomes are checked on screen and again at the back-end through a ReservationsRequest.
 * The club, the config preferences and the server are set up before each test, and the server is
 * stopped after it.
 */
package com.albelix.legend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.Button;

import app.account.UserAccount;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.club.AppSettings;
import app.club.Club;
import app.legend.request.LoginRequest;
import app.legend.request.ReservationsRequest;
import app.media.ResultDispatcher;
import backend.BackendServer;
import com.albelix.legend.modal.BookingStatus;
import com.albelix.mfClass.MfScheduleTest;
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
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Booking a Legend class: list -> details -> Book. The licence check comes first and is refused. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LegendBookingTest {
    @Rule
    public final com.albelix.splash.DeviceKeyStore keyStore = new com.albelix.splash.DeviceKeyStore(); // the app's own requests carry its token
    /**
     * A new server is started in setUp and stopped in tearDown; setUpModule and places build their
     * URLs from its baseUrl().
     */
    private BackendServer server;

    /** One answer of a request. */
    static final class Answer implements Callback {
        /**
         * Counted down by whichever callback fires first; a later callback can still overwrite
         * data but cannot make await return any earlier.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Holds either the success payload or the ApiError, so callers cast it to what they
         * expect. The latch's countDown before await returns makes the write visible to the test
         * thread.
         */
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

        /**
         * Fails the test if neither callback arrives within 10 seconds, instead of blocking
         * forever. On success it returns whatever the callback stored, which can be an ApiError.
         */
        Object await() throws InterruptedException {
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return data;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Sets a club with account id a-1 as current on the AppSettings singleton before any
        // request or screen is built.
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        // The server is started before the preference is written, because its baseUrl() is the
        // value stored there.
        server = BackendServer.start(0);
        // the serverless URL the licence check goes to (the app config sets it)
        App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl()).commit();
    }

    /** The module settings as the app config gives them (they also set the Legend URLs). */
    private Module module;

    /**
     * Reads server, so it relies on setUp having started it. The identityProviderId 7 here is the
     * same 7 that signIn, places and annaTakesTheOnePlace put on their requests as providerId.
     */
    @Before
    public void setUpModule() throws Exception {
        String api = server.baseUrl() + "/legend";
        // Both apiUrl and the token URL point under the server's /legend path, and the filter's
        // untilMidnightInDays of 8 sets how far ahead the class list reaches.
        module = Module.getModule(new JSONObject().put("id", 41).put("type", Module.ModuleType.LEGEND_CLASS.getValue())
                .put("name", "Classes").put("identityProviderId", 7).put("apiUrl", api).put("oAuthAccessTokenUrl", api + "/token")
                .put("filters", new JSONObject().put("untilMidnightInDays", 8)));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 50 times, sleeping 100 ms and idling the main looper each round, so posted UI
     * work and request callbacks get to run. After about 5 seconds it returns without failing,
     * which leaves the caller's next assertion to catch a condition that never held. A condition
     * of false therefore just idles the full 5 seconds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Signed in as the Legend login screen does it: its token request, and the account kept. */
    private static UserAccount signIn(String email, String password) throws Exception {
        Answer signedIn = new Answer();
        LoginRequest login = new LoginRequest(AppSettings.getInstance().getLegendOAuthTokenUrl(), signedIn);
        login.password = email;
        login.userKey = password;
        // The credentials are also put into the request body under username and password, and
        // providerId "7" ties the account to the module's identity provider.
        login.putString2("username", email);
        login.putString2("password", password);
        login.providerId = "7";
        login.execute();
        // If the sign-in is refused, await returns an ApiError and this cast throws
        // ClassCastException, which fails the test there.
        UserAccount member = (UserAccount) signedIn.await();
        // Saved before any screen opens, so the screens start with this account already stored;
        // places later reads its userId.
        member.save();
        return member;
    }

    /** The class list (today and 8 days ahead), and a tap on its class at that row: its details. */
    private LegendActivityScheduleDetails openDetails(int row) throws Exception {
        // setup() runs the activity through create, start and resume, so the list starts loading
        // from the module's deep link intent straight away.
        LegendActivityScheduleList list = Robolectric.buildActivity(LegendActivityScheduleList.class,
                DeepLinkIntents.buildModuleIntent(App.instance, module)).setup().get();
        // Rows can only be tapped once the schedule has loaded. If it never loads, the tap below
        // fails instead of this line.
        waitFor(() -> !list.filteredItems.isEmpty());
        // Robolectric does not launch started activities, so the tap only records an intent for
        // result, which is picked up on the next line.
        new ResultDispatcher(26, list).onItemClick(row, list.scheduleList);
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(LegendActivityScheduleDetails.class.getName(), opened.intent.getComponent().getClassName());
        // The details screen is built by hand from the recorded intent, so it carries whatever
        // extras the list put on it.
        return Robolectric.buildActivity(LegendActivityScheduleDetails.class, opened.intent).setup().get();
    }

    private static AlertDialog latestAlert() {
        android.app.Dialog dialog = ShadowAlertDialog.getLatestDialog();
        // Returns null unless the newest dialog is an AlertDialog that is still showing, so an
        // earlier, dismissed alert never satisfies a waitFor.
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    private int places(String memberId) throws Exception {
        Answer listed = new Answer();
        // Each call uses its own request and Answer. The count is read from the request's
        // reservations list once the callback has come, not from the callback's data.
        ReservationsRequest reservations = new ReservationsRequest(server.baseUrl() + "/legend", memberId, listed);
        reservations.providerId = "7";
        reservations.execute();
        listed.await();
        return reservations.reservations.size();
    }

    /**
     * Row 2 of the list is Pilates, which is free, so its chain ends in BOOKED without any cart.
     */
    @Test
    public void aFreeClassIsBookedShowsItsPlaceAndIsCancelled() throws Exception {
        UserAccount anna = signIn("anna@example.com", "secret1");
        LegendActivityScheduleDetails details = openDetails(2);
        assertEquals("Pilates", details.item.getTitle());
        Button action = details.findViewById(R.id.actionButtons_1);
        // The action button stays hidden until the details screen has loaded the session's state.
        waitFor(() -> action.getVisibility() == View.VISIBLE);
        assertEquals(details.getString(R.string.book_button), action.getText().toString());

        action.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the full 5 seconds so the chain started by the confirmed Book reaches its licence
        // step.
        waitFor(() -> false);
        // The chain is held at its first step, waiting for the licence check's result.
        assertEquals(LegendActivityScheduleDetails.SessionStep.LicenceCheck, details.pendingSteps.get(0));
        // Resolving the licence check with a null result lets the rest of the chain run; nothing
        // else in the test answers it.
        new LicenceCheckCallback(details).onResult(null);
        // Waits for both conditions, so the checks below do not run while steps are still queued.
        waitFor(() -> details.item.getBookingStatus() == BookingStatus.BOOKED && details.pendingSteps.isEmpty());

        // booked: the confirmation, the member's status and the Cancel button
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && MfScheduleTest.findText(d.getWindow().getDecorView(), "Booking confirmed")
                && MfScheduleTest.findText(d.getWindow().getDecorView(), "Your booking is complete. There is nothing more to do.")));
        // After the booking, the same button offers cancellation.
        assertEquals(details.getString(R.string.cancel_booking_button), action.getText().toString());
        // One reservation for this member at the back-end shows the place was taken there, not
        // only on screen.
        assertEquals(1, places(anna.userId));

        // cancelled: the place is freed at the back-end and the class can be booked again
        action.performClick();
        // Cancelling asks for confirmation first, and the alert only appears once the click has
        // been handled, so it is awaited.
        waitFor(() -> latestAlert() != null);
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> details.item.getBookingStatus() != BookingStatus.BOOKED && details.pendingSteps.isEmpty());
        // Zero places: the back-end has dropped the reservation.
        assertEquals(0, places(anna.userId));
        assertEquals(details.getString(R.string.book_button), action.getText().toString());
    }

    /**
     * Row 1, Yoga flow, is a paid class, so its booking goes through a cart instead of reserving
     * directly.
     */
    @Test
    public void aPaidClassIsBookedThroughItsCartWithOneReload() throws Exception {
        signIn("anna@example.com", "secret1");
        LegendActivityScheduleDetails details = openDetails(1);
        assertEquals("Yoga flow", details.item.getTitle());
        Button action = details.findViewById(R.id.actionButtons_1);
        // Also waits for the screen's own loading steps to drain, so that pendingSteps below holds
        // only what the Book tap queued.
        waitFor(() -> action.getVisibility() == View.VISIBLE && details.pendingSteps.isEmpty());
        assertEquals(details.getString(R.string.book_button), action.getText().toString());

        action.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A single idle queues the chain without letting it past the licence step, which is still
        // first in the list.
        shadowOf(Looper.getMainLooper()).idle();
        // The whole chain for a paid class, in order: licence check, create the cart, add the
        // session, create the cart again to reload it, confirm the order and fetch the session.
        // The repeated CreateCart is the one reload named in the test.
        assertEquals(java.util.Arrays.asList(LegendActivityScheduleDetails.SessionStep.LicenceCheck,
                LegendActivityScheduleDetails.SessionStep.CreateCart, LegendActivityScheduleDetails.SessionStep.AddToCart,
                LegendActivityScheduleDetails.SessionStep.CreateCart, LegendActivityScheduleDetails.SessionStep.ConfirmOrder,
                LegendActivityScheduleDetails.SessionStep.GetSession), details.pendingSteps);
        // Once the licence is released, the chain ends by starting the cart list for result, where
        // the paid booking continues.
        new LicenceCheckCallback(details).onResult(null);
        waitFor(() -> shadowOf(details).peekNextStartedActivityForResult() != null);
        assertEquals(LegendCartListActivity.class.getName(),
                shadowOf(details).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** Anna takes the one place of Pilates, as the details' ReserveItem step does, and signs out. */
    private void annaTakesTheOnePlace() throws Exception {
        UserAccount anna = signIn("anna@example.com", "secret1");
        Answer booked = new Answer();
        // The request is built with null and given its URL and method afterwards. The URL names
        // session ls-3, the Pilates class at row 2.
        app.legend.request.BookingIdentifierRequest reserve = new app.legend.request.BookingIdentifierRequest(null, booked);
        reserve.url = server.baseUrl() + "/legend/sessions/ls-3/reservations";
        reserve.method = 1;
        reserve.providerId = "7";
        reserve.execute();
        booked.await();
        // The class now holds this single booking, which leaves it full for the next member.
        assertEquals(1, places(anna.userId));
        // Deleting the provider-7 account means the next signIn starts with only the second member
        // stored.
        UserAccount.deleteByProviderId("7");
    }

    /**
     * With the only place taken, the same Pilates row offers its waiting list instead of a
     * booking.
     */
    @Test
    public void aFullClassesWaitingListIsJoinedAndLeft() throws Exception {
        annaTakesTheOnePlace();
        UserAccount ben = signIn("ben@example.com", "secret2");
        LegendActivityScheduleDetails details = openDetails(2);
        Button action = details.findViewById(R.id.actionButtons_1);
        waitFor(() -> action.getVisibility() == View.VISIBLE);
        // For a full class the button shows the legend_activity_schedule_details_text string in
        // place of book_button.
        assertEquals(details.getString(R.string.legend_activity_schedule_details_text), action.getText().toString());

        action.performClick();
        // No confirmation dialog is answered here: the tap goes straight into its chain, and this
        // idles 5 seconds for the chain to reach the licence step.
        waitFor(() -> false);
        new LicenceCheckCallback(details).onResult(null);
        waitFor(() -> details.item.getBookingStatus() == BookingStatus.ON_WAITING && details.pendingSteps.isEmpty());
        assertEquals(details.getString(R.string.cancel_waiting_button), action.getText().toString());
        // The waiting-list entry counts as one of the member's reservations at the back-end.
        assertEquals(1, places(ben.userId));

        // Leaving the waiting list is done without answering any alert.
        action.performClick();
        waitFor(() -> details.item.getBookingStatus() != BookingStatus.ON_WAITING && details.pendingSteps.isEmpty());
        // Leaving frees the entry, so the count drops back to 0 and the join label comes back.
        assertEquals(0, places(ben.userId));
        assertEquals(details.getString(R.string.legend_activity_schedule_details_text), action.getText().toString());
    }

    /** Waits for the screen the tap opened (the share sheet or the calendar). */
    static Intent opened(android.app.Activity screen) throws InterruptedException {
        // getNextStartedActivity consumes the intent, so each call returns the next one, and
        // callers clear earlier intents first.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The link the share sheet's text ends in, after the class and its place. */
    static String sharedLink(Intent chooser, String shared) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT, and the text is read from that
        // inner intent.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // shared is put into the pattern exactly as written, and the link must end in digits after
        // /link/. The text itself is the failure message.
        assertTrue(text, text.matches("I'm going to " + shared + ": https://alpha-host\\.example/link/\\d+"));
        return text.substring(text.lastIndexOf(": ") + 2);
    }

    @Test
    public void shareAndAddToCalendarCarryTheClassLink() throws Exception {
        signIn("anna@example.com", "secret1");
        LegendActivityScheduleDetails details = openDetails(2);
        // Waiting for the steps to drain makes sure the item and its site are loaded before the
        // buttons read them.
        waitFor(() -> details.pendingSteps.isEmpty());
        shadowOf(details).clearNextStartedActivities(); // the details themselves, opened from the list
        MfScheduleTest.viewWithText(details.getWindow().getDecorView(), "Share").performClick();
        // The expected share text names the class and its site, read back from the loaded item.
        String link = sharedLink(opened(details), "Pilates at " + details.item.getSite().getName());

        MfScheduleTest.viewWithText(details.getWindow().getDecorView(), "Add to calendar").performClick();
        // The share chooser was already consumed by the previous opened call, so this call returns
        // the calendar intent.
        Intent calendar = opened(details);
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals("Pilates", calendar.getStringExtra(CalendarContract.Events.TITLE));
        // The begin time is the item's start in epoch milliseconds; the default of 0 would only
        // come back if the extra were missing.
        assertEquals(details.item.getStartTime().getTime(), calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        // Ending with the same link ties the calendar entry to the share text.
        assertTrue(calendar.getStringExtra(CalendarContract.Events.DESCRIPTION).endsWith(link));
    }

    /** Joins the full class's waiting list, behind the licence check: the dialog that follows. */
    private static AlertDialog join(LegendActivityScheduleDetails details) throws Exception {
        Button action = details.findViewById(R.id.actionButtons_1);
        // Waits for the screen to be visible and idle first, so the tap starts a fresh join chain.
        waitFor(() -> action.getVisibility() == View.VISIBLE && details.pendingSteps.isEmpty());
        action.performClick();
        waitFor(() -> false);
        new LicenceCheckCallback(details).onResult(null);
        waitFor(() -> details.item.getBookingStatus() == BookingStatus.ON_WAITING && details.pendingSteps.isEmpty());
        shadowOf(details).clearNextStartedActivities(); // the details themselves, opened from the list
        // The alert shown after joining, or null if none is showing. Callers take its buttons
        // directly from it.
        return latestAlert();
    }

    /**
     * After joining, the dialog's neutral button shares the class and its negative button adds it
     * to the calendar.
     */
    @Test
    public void theDialogAfterJoiningSharesTheClassAndAddsItToTheCalendar() throws Exception {
        annaTakesTheOnePlace();
        signIn("ben@example.com", "secret2");
        LegendActivityScheduleDetails details = openDetails(2);
        // A null from join would fail here with a NullPointerException, before the label is
        // checked.
        Button share = join(details).getButton(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("Share", share.getText().toString());
        share.performClick();
        String link = sharedLink(opened(details), "Pilates at " + details.item.getSite().getName());

        // left, and joined again: the dialog's Add to calendar
        details.findViewById(R.id.actionButtons_1).performClick();
        // Leaving through the action button resets the status, so join can run again and show a
        // new dialog.
        waitFor(() -> details.item.getBookingStatus() != BookingStatus.ON_WAITING && details.pendingSteps.isEmpty());
        // The second join shows a new dialog, and its Add to calendar button is the one used here.
        Button addToCalendar = join(details).getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Add to calendar", addToCalendar.getText().toString());
        addToCalendar.performClick();
        // The calendar intent must carry the same link that the first dialog's share produced.
        Intent calendar = opened(details);
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals("Pilates", calendar.getStringExtra(CalendarContract.Events.TITLE));
        assertTrue(calendar.getStringExtra(CalendarContract.Events.DESCRIPTION).endsWith(link));
    }
}
