/*
 * Robolectric tests of a GS class opened from the schedule by a member saved under two accounts:
 * provider 5 for GS, and an MF account. setUp points both the GS API and the private auth URL at
 * one local BackendServer. The first test confirms a booking and expects the refusal dialog, then
 * reloads the schedule to show the class's space is untouched. The second test opens the share
 * sheet and the calendar through tap and checks that both carry the same class link.
 */
package com.albelix.gsClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.widget.Button;

import app.account.UserAccount;
import app.club.AppSettings;
import app.club.Club;
import app.media.ResultDispatcher;
import backend.BackendServer;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** A GS class opened from the schedule and booked by a signed-in member: the booking waits on the licence check. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GSClassBookingTest {
    @Rule
    public final com.albelix.splash.DeviceKeyStore keyStore = new com.albelix.splash.DeviceKeyStore(); // the app's own requests carry its token
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        server = BackendServer.start(0);
        AppSettings.getInstance().getPreferences().edit().putString("SHARED_PREFERENCE_GS_API", server.baseUrl())
                .putString("SHARED_PREFERENCE_GS_API_KEY", "gs-module").commit();
        // The private auth URL is kept in its own preferences file, apart from the GS settings, so
        // it is written there.
        App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl()).commit();
        // Both accounts share one member id. The MF account's provider id carries the club's
        // account id, a-1.
        account("5", "gs", "anna@example.com", "secret1", "m-100");
        account("mf-a-1", "MF", "anna@example.com", "secret1", "m-100");
    }

    private static void account(String providerId, String type, String email, String password, String userId) {
        UserAccount account = new UserAccount();
        account.providerId = providerId;
        account.providerType = type;
        account.email = email;
        account.phone = password;
        account.setUserId(userId);
        account.save();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bookingAClassStopsAtTheRefusedLicenceCheck() throws Exception {
        GSActivityScheduleList list = GSScheduleListTest.open();
        GSScheduleListTest.until(() -> list.filteredItems.size() == 2);
        // Opens Zumba, the second of the two classes.
        new ResultDispatcher(10, list).onItemClick(1, list.activityRecycler);
        Intent intent = shadowOf(list).getNextStartedActivity();
        GSActivityScheduleDetails details = Robolectric.buildActivity(GSActivityScheduleDetails.class, intent).setup().get();
        Button book = details.findViewById(R.id.main_action_btn);
        assertEquals(details.getString(R.string.book), book.getText().toString());

        book.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The latest dialog is at first the confirm dialog, so the wait holds until a
        // ThemeResolver dialog shows that the check has answered.
        GSScheduleListTest.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof app.ui2.ThemeResolver);
        android.widget.TextView refusal = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("This licence can't be granted.", refusal.getText().toString());

        // the licence stand-in refuses, so nothing is booked: the class keeps its one space
        list.filteredItems.clear();
        // Clearing the items and loading again makes the counts below come from a new server
        // reply, not the first one.
        list.scheduleItems = new java.util.ArrayList<>();
        list.loadSchedule();
        GSScheduleListTest.until(() -> list.filteredItems.size() == 2);
        GSScheduleItem zumba = list.filteredItems.get(1);
        assertEquals("Zumba", zumba.getTitle());
        // One space left shows that the refused check booked nothing.
        assertEquals(1, zumba.slotsAvailable);
        assertTrue(details.scheduleItem.showBook);
    }

    /** Taps the button of that label and waits for the screen it opens (the share sheet or the calendar). */
    static Intent tap(android.app.Activity screen, String button) throws Exception {
        // Finds the view by its visible text and clicks it.
        com.albelix.mfClass.MfScheduleTest.viewWithText(screen.getWindow().getDecorView(), button).performClick();
        // peek leaves the intent in place for getNextStartedActivity, so waiting does not consume
        // it.
        GSScheduleListTest.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void shareAndAddToCalendarCarryTheClassLink() throws Exception {
        GSActivityScheduleList list = GSScheduleListTest.open();
        GSScheduleListTest.until(() -> list.filteredItems.size() == 2);
        new ResultDispatcher(10, list).onItemClick(1, list.activityRecycler);
        GSActivityScheduleDetails details = Robolectric.buildActivity(GSActivityScheduleDetails.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        Intent chooser = tap(details, "Share");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.matches("I'm going to Zumba at City Centre: https://alpha-host\\.example/link/\\d+"));
        String link = text.substring(text.lastIndexOf(": ") + 2);

        Intent calendar = tap(details, "Add to calendar");
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals("Zumba", calendar.getStringExtra(CalendarContract.Events.TITLE));
        // Slot start times are in seconds and the calendar extra is in milliseconds, hence the
        // factor of 1000. For example, 60 becomes 60000.
        assertEquals(details.scheduleItem.getSlot().getStartTime() * 1000, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        // The calendar description must end with the same link as the share text.
        assertTrue(calendar.getStringExtra(CalendarContract.Events.DESCRIPTION).endsWith(link));
    }
}
