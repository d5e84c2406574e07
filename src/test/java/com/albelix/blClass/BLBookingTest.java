/*
 * Exercises the BL class screens under Robolectric against a BackendServer, with the current club
 * set to account a-1 and a BL module pointed at the server's /bl path. signIn posts an AuthRequest
 * directly and saves the returned account under provider id "8", matching the module's
 * identityProviderId. open builds the schedule list from the module, waits for its two classes,
 * taps one, and builds the detail screen from the intent that tap started. The tests book a class
 * and find it full for the next member, see the bookings module go from empty to listing a booked
 * class, and inspect the share and calendar intents the detail screen starts.
 */
package com.albelix.blClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;

import app.account.UserAccount;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.booking4.AuthRequest;
import app.club.AppSettings;
import app.club.Club;
import app.schedule3.ScheduleListSearchListener;
import backend.BackendServer;
import com.albelix.mfClass.MfScheduleTest;
import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;
import com.albelix.myfitapplib.App;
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
import org.robolectric.shadows.ShadowAlertDialog;

/** Booking a BL class from its detail screen, opened from the schedule, as a signed-in member. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BLBookingTest {
    @Rule
    public final com.albelix.splash.DeviceKeyStore keyStore = new com.albelix.splash.DeviceKeyStore(); // the app's own requests carry its token
    private BackendServer server;
    private Module module;

    @Before
    public void setUp() throws Exception {
        // Set before the server and the module are created, so every screen opened in a test sees
        // account a-1 as the current club.
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        server = BackendServer.start(0);
        // The module's baseUrl is the server's /bl path, so its requests reach BackendServer. The
        // cast on the next line throws unless getModule returns a BLModule for this JSON.
        module = Module.getModule(new JSONObject().put("id", 81).put("type", 22).put("name", "BL classes")
                .put("identityProviderId", 8).put("baseUrl", server.baseUrl() + "/bl").put("filters", new JSONObject()));
        ((com.albelix.module.BLModule) module).setApiKey("bl-module");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 200 times with a 50 ms sleep, about 10 seconds, idling the main looper each
     * round so posted callbacks and UI updates run. The final assert fails with "no answer" if the
     * condition never came true.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    /** Signs the member in as the BL sign-in screen does and keeps the account it answers. */
    private void signIn(String email, String password) throws Exception {
        // Removes the provider-8 account an earlier signIn kept before the new one is saved.
        UserAccount.deleteByProviderId("8");
        CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets the anonymous callback hand the account out, because captured
        // locals must be effectively final.
        UserAccount[] account = new UserAccount[1];
        AuthRequest request = new AuthRequest(server.baseUrl() + "/bl", new Callback() {
            @Override
            public void onSuccess(BaseRequest request, Object data) {
                account[0] = (UserAccount) data;
                done.countDown();
            }

            @Override
            public void onFailure2(BaseRequest request, ApiError error) {
                // A failure also releases the latch so the wait ends. account[0] then stays null,
                // and the providerId line below throws, which fails the test there.
                done.countDown();
            }
        }, 0);
        // The request's fields are filled after construction and before execute sends it.
        request.method = 1;
        request.email = email;
        request.password = password;
        request.userId = 8;
        request.execute();
        // await returns false after 10 seconds without an answer, which fails the assertion
        // instead of hanging the test.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // The provider id is set to "8", matching the module's identityProviderId, before the
        // account is saved.
        account[0].providerId = "8";
        account[0].save();
    }

    /** Opens the schedule, taps the class and confirms the booking on its detail screen. */
    private BLActivityScheduleDetails open(int position) throws Exception {
        // A bare Activity serves only as the launching context that buildModuleIntent needs.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        BLActivityScheduleList list = (BLActivityScheduleList) Robolectric.buildActivity(
                DeepLinkIntents.getModuleActivityClass(module), DeepLinkIntents.buildModuleIntent(home, module)).setup().get();
        // Waits for both classes to be in the filtered list, so the position passed in refers to a
        // loaded item.
        until(() -> list.filteredItems.size() == 2);
        // onItemClick starts the detail screen. Robolectric records that start instead of running
        // it, so the intent is taken from the shadow and the screen is built from it here.
        new ScheduleListSearchListener(list).onItemClick(position, list.recyclerView);
        Intent intent = shadowOf(list).getNextStartedActivity();
        BLActivityScheduleDetails details = Robolectric.buildActivity(BLActivityScheduleDetails.class, intent).setup().get();
        // the screen first syncs the member's profile (the clubs the member may book at)
        until(() -> details.findViewById(2131362783).getVisibility() == View.VISIBLE);
        return details;
    }

    @Test
    public void aMemberBooksAClassAndTheNextFindsItFull() throws Exception {
        signIn("anna@example.com", "secret1");
        BLActivityScheduleDetails booked = open(1);
        // Clicks the view with this id, then presses the positive button of the alert it raises to
        // confirm.
        booked.findViewById(2131362573).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The booking id is empty until the server confirms, so a non-empty id marks the booking
        // as made.
        until(() -> !booked.scheduleItem.getBookingId().isEmpty());
        assertEquals(24, shadowOf(booked).getResultCode());

        // Rowing has one place and no waiting list
        signIn("ben@example.com", "secret2");
        BLActivityScheduleDetails full = open(1);
        // GONE means the button is taken out of the layout for the second member, and the empty
        // booking id shows no booking was made.
        assertEquals(View.GONE, full.findViewById(2131362573).getVisibility());
        assertEquals("", full.scheduleItem.getBookingId());
    }

    /** Opens the member's BL bookings as the home's BL bookings tile does. */
    private BLMyBookingsViewActivity myBookings() throws Exception {
        // A second module with id 82 uses the same provider and base URL and is given the same API
        // key. The cast shows getModule returns a BLModule for it too.
        Module mine = Module.getModule(new JSONObject().put("id", 82).put("type", 23).put("name", "BL bookings")
                .put("identityProviderId", 8).put("baseUrl", server.baseUrl() + "/bl").put("filters", new JSONObject()));
        ((com.albelix.module.BLModule) mine).setApiKey("bl-module");
        // getModuleActivityClass picks the screen class, which is cast to
        // BLMyBookingsViewActivity, and openFromHome supplies the intent the home tile would send.
        return (BLMyBookingsViewActivity) Robolectric.buildActivity(DeepLinkIntents.getModuleActivityClass(mine),
                ModuleScreens.openFromHome(mine)).setup().get();
    }

    @Test
    public void anEmptyBookingsTabSaysSoAndABookedClassShowsInIt() throws Exception {
        // Cara has no BL bookings
        signIn("cara@example.com", "secret3");
        // Opened before any booking, so the tab must show both its empty title and its line.
        View none = myBookings().getWindow().getDecorView();
        assertTrue(MfScheduleTest.waitForText(none, "You have no bookings in this tab."));
        ModuleScreens.assertOnScreen(MfScheduleTest.viewWithText(none, "No bookings"));
        ModuleScreens.assertOnScreen(MfScheduleTest.viewWithText(none, "You have no bookings in this tab."));

        // Position 0 is Boxfit, as the next line checks. It is booked under the same signed-in
        // account.
        BLActivityScheduleDetails booked = open(0);
        assertEquals("Boxfit", booked.scheduleItem.getTitle());
        booked.findViewById(2131362573).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> !booked.scheduleItem.getBookingId().isEmpty());

        // A new bookings screen is built instead of reusing the first one, so it loads the list
        // after the booking.
        View list = myBookings().getWindow().getDecorView();
        assertTrue(MfScheduleTest.waitForText(list, "Boxfit"));
        ModuleScreens.assertOnScreen(MfScheduleTest.viewWithText(list, "Boxfit"));
    }

    /** Taps the button of that label and waits for the screen it opens (the share sheet or the calendar). */
    private static Intent tap(Activity screen, String button) throws Exception {
        // Finds the view by its visible text and clicks it, then polls until the shadow records a
        // started activity. peek leaves that intent queued so getNextStartedActivity can take it.
        com.albelix.mfClass.MfScheduleTest.viewWithText(screen.getWindow().getDecorView(), button).performClick();
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void shareAndAddToCalendarCarryTheClassLink() throws Exception {
        signIn("anna@example.com", "secret1");
        BLActivityScheduleDetails details = open(0);
        Intent chooser = tap(details, "Share");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share starts a chooser, and the real send intent with the text sits in its EXTRA_INTENT.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The pattern requires the class title, the club name City Centre, and a link ending in
        // digits, with its dots escaped.
        assertTrue(text, text.matches("I'm going to " + details.scheduleItem.getTitle() + " at City Centre: https://alpha-host\\.example/link/\\d+"));
        // The link starts after the last ": ", two characters, so it can be matched against the
        // calendar description.
        String link = text.substring(text.lastIndexOf(": ") + 2);

        Intent calendar = tap(details, "Add to calendar");
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals(details.scheduleItem.getTitle(), calendar.getStringExtra(CalendarContract.Events.TITLE));
        // The event must begin at the class slot's start time in milliseconds. 0 is only the
        // fallback if the extra is missing.
        assertEquals(details.scheduleItem.getSlot().getStartTime().getTime(), calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        // The calendar description ends with the same link the share text carried.
        assertTrue(calendar.getStringExtra(CalendarContract.Events.DESCRIPTION).endsWith(link));
    }

    @Test
    public void aClassTitleWithADollarIsSharedAsItIs() throws Exception {
        signIn("anna@example.com", "secret1");
        BLActivityScheduleDetails details = open(0);
        // The title is changed on the loaded item before sharing. A dollar sign is special in Java
        // regex replacement strings, so this checks the share text keeps it as typed.
        details.scheduleItem.setTitle("Boxfit $10");
        Intent chooser = tap(details, "Share");
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("I'm going to Boxfit $10 at City Centre: "));
    }
}
