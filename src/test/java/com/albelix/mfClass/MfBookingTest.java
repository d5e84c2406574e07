/*
 * Covers booking a class from its detail screen and the member's bookings, against a backend with
 * a signed-in member. The schedule list opens Pilates, whose detail books it, shares it and adds
 * it to the calendar; attendance links open My bookings on its attendance sheet; a paid class goes
 * through the price dialog and the payment page before the detail takes the result. Activities are
 * built by hand from the intents each screen starts, since Robolectric records started activities
 * without launching them, and waits poll because the backend answers on other threads.
 */
package com.albelix.mfClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.schedule2.BookingsListFragment;
import backend.BackendServer;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.module.Module;
import com.albelix.module.ModuleScreens;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.DeepLinkIntents;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.function.Predicate;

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

/** Booking a class from its detail screen, and the member's bookings. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MfBookingTest {
    @Rule
    public final com.albelix.splash.DeviceKeyStore keyStore = new com.albelix.splash.DeviceKeyStore(); // the app's own requests carry its token
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh backend with the member for each test, stopped again in tearDown.
        server = ModuleScreens.startWithMember();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aClassBookedFromItsDetailShowsInMyBookings() throws Exception {
        // The schedule module as JSON, with the LIST layout and an empty filter set, so clickRow
        // can find Pilates as a row.
        JSONObject json = new JSONObject().put("id", 900).put("name", "Classes").put("type", 25)
                .put("layoutType", "LIST").put("filters", new JSONObject());
        MFActivityScheduleList list = Robolectric.buildActivity(MFActivityScheduleList.class, MfScheduleTest.moduleIntent(json))
                .setup().get();
        assertTrue(MfScheduleTest.waitForText(list.getWindow().getDecorView(), "Pilates"));
        MfScheduleTest.clickRow(list.getWindow().getDecorView(), "Pilates");
        // The row click only records the started intent; the detail is built from it.
        Intent open = shadowOf(list).getNextStartedActivity();
        MFActivityScheduleDetail detail = Robolectric.buildActivity(MFActivityScheduleDetail.class, open).setup().get();
        View root = detail.getWindow().getDecorView();
        assertTrue(MfScheduleTest.waitForText(root, "Book"));
        MfScheduleTest.viewWithText(root, "Book").performClick();
        // Cancel taking the place of Book shows the booking went through.
        assertTrue(MfScheduleTest.waitForText(root, "Cancel"));

        JSONObject mine = new JSONObject().put("id", 901).put("name", "My bookings").put("type", 26);
        // My bookings is a separate module reading the same backend, so the new booking must show
        // there.
        MFBookingsListViewActivity bookings = Robolectric.buildActivity(MFBookingsListViewActivity.class, MfScheduleTest.moduleIntent(mine))
                .setup().get();
        assertTrue(MfScheduleTest.waitForText(bookings.getWindow().getDecorView(), "Pilates"));
        // Going back from My bookings must finish the activity.
        bookings.onBackPressed(); // she goes back from My bookings
        assertTrue(bookings.isFinishing());
    }

    /** Opens Pilates' detail from the schedule of module 900, as the member does. */
    public static MFActivityScheduleDetail openPilates() throws Exception {
        // Repeats the first test's route to the detail and returns only once Book shows, that is,
        // once the detail has loaded.
        JSONObject json = new JSONObject().put("id", 900).put("name", "Classes").put("type", 25)
                .put("layoutType", "LIST").put("filters", new JSONObject());
        MFActivityScheduleList list = Robolectric.buildActivity(MFActivityScheduleList.class, MfScheduleTest.moduleIntent(json))
                .setup().get();
        assertTrue(MfScheduleTest.waitForText(list.getWindow().getDecorView(), "Pilates"));
        MfScheduleTest.clickRow(list.getWindow().getDecorView(), "Pilates");
        MFActivityScheduleDetail detail = Robolectric.buildActivity(MFActivityScheduleDetail.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(MfScheduleTest.waitForText(detail.getWindow().getDecorView(), "Book"));
        return detail;
    }

    /** Taps the button of that label and waits for the screen it opens (the share sheet or the calendar). */
    public static Intent tap(android.app.Activity screen, String button) throws Exception {
        // getNextStartedActivity gives null until the screen starts something, so the lambda
        // stores the intent in a one-element array; each call takes the intent it returns off the
        // queue.
        MfScheduleTest.viewWithText(screen.getWindow().getDecorView(), button).performClick();
        Intent[] next = new Intent[1];
        ModuleScreens.waitUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void shareAndAddToCalendarCarryTheClassLink() throws Exception {
        MFActivityScheduleDetail detail = openPilates();
        Intent chooser = tap(detail, "Share");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must end in a link of digits; the link is cut after the last ": " to
        // compare with the calendar event.
        assertTrue(text, text.matches("I'm going to Pilates at City Centre: https://alpha-host\\.example/link/\\d+"));
        String link = text.substring(text.lastIndexOf(": ") + 2);

        Intent calendar = tap(detail, "Add to calendar");
        assertEquals(Intent.ACTION_INSERT, calendar.getAction());
        assertEquals("Pilates", calendar.getStringExtra("title"));
        // The event's begin time must equal the class's start time in milliseconds.
        assertEquals(detail.scheduleItem.getStartTime().getTime(), calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals("City Centre", calendar.getStringExtra("eventLocation"));
        assertTrue(calendar.getStringExtra("description").endsWith(link)); // the same class, the same link
    }

    @Test
    public void theAttendanceLinkRecordsTheMembersAttendanceOnHerClass() throws Exception {
        // she is booked on Pilates
        HttpURLConnection book = (HttpURLConnection) new URL(server.baseUrl() + "/event/e-1/book").openConnection();
        book.setRequestMethod("POST");
        book.setRequestProperty("userid", "m-100");
        assertEquals(200, book.getResponseCode());

        // the class's attendance link opens My bookings, which records her attendance
        BookingsListFragment sheet = followAttendanceLink("e-1", found -> "Attendance recorded".equals(found.titleView.getText().toString()));
        assertTrue(MfScheduleTest.waitForText(sheet.recyclerView, "Pilates"));
        ModuleScreens.assertOnScreen(sheet.titleView);
        // The first entry's reservation must now be marked attended.
        assertTrue(((MFScheduleItem) sheet.entries.get(0)).reservation.attended);
    }

    /** Follows the attendance link of that class to My bookings: its attendance sheet, once the condition holds. */
    private static BookingsListFragment followAttendanceLink(String eventId, Predicate<BookingsListFragment> shown) throws Exception {
        Module module = Module.getModule(new JSONObject().put("id", 901).put("name", "My bookings").put("type", 26));
        // The link yields a list of intents; the last is the screen it lands on, asserted to be My
        // bookings.
        ArrayList intents = DeepLinkIntents.buildDeepLinkIntents(App.instance, module,
                new DeepLinkInfo("myfitapp://scheduleMyBookings?function=attendance&eventId=" + eventId), null, false);
        Intent intent = (Intent) intents.get(intents.size() - 1);
        assertEquals(MFBookingsListViewActivity.class.getName(), intent.getComponent().getClassName());
        MFBookingsListViewActivity bookings = Robolectric.buildActivity(MFBookingsListViewActivity.class, intent).setup().get();
        BookingsListFragment[] sheet = new BookingsListFragment[1];
        ModuleScreens.waitUntil(() -> {
            for (Object fragment : bookings.getSupportFragmentManager().getFragments()) {
                // Keeps the last BookingsListFragment found, and the wait also needs its titleView
                // before testing the condition, since the view exists only after the fragment
                // creates it.
                sheet[0] = fragment instanceof BookingsListFragment ? (BookingsListFragment) fragment : sheet[0];
            }
            return sheet[0] != null && sheet[0].titleView != null && shown.test(sheet[0]);
        });
        return sheet[0];
    }

    @Test
    public void theAttendanceLinkOfAClassSheIsNotBookedOnOrOfNoClassTellsHerSo() throws Exception {
        // e-3 is a class she is not booked on and e-99 one the backend does not have; each must
        // show its own message in the sheet.
        String[][] links = {{"e-3", "You are not booked on Spin."}, {"e-99", "There is no such class."}};
        for (String[] link : links) {
            BookingsListFragment sheet = followAttendanceLink(link[0], found -> MfScheduleTest.findText(found.createdView, link[1]));
            ModuleScreens.assertOnScreen(MfScheduleTest.viewWithText(sheet.createdView, link[1]));
        }
    }

    @Test
    public void aClassPaidOnBookingIsBookedOnceItsPaymentIsRecorded() throws Exception {
        // e-6 is opened directly by its id, as a link to the class would.
        Intent open = DeepLinkIntents.buildModuleIntent(App.instance,
                Module.getModule(new JSONObject().put("id", 900).put("name", "Classes").put("type", 25)));
        open.setClass(App.instance, MFActivityScheduleDetail.class);
        open.putExtra("detail_view_article_id", "e-6");
        MFActivityScheduleDetail detail = Robolectric.buildActivity(MFActivityScheduleDetail.class, open).setup().get();
        View root = detail.getWindow().getDecorView();
        assertTrue(MfScheduleTest.waitForText(root, "Book"));
        MfScheduleTest.viewWithText(root, "Book").performClick();
        // Booking this class opens a dialog with its price, whose Purchase row is tapped.
        MfScheduleTest.clickRow(MfCartTest.shownDialog("Spin intro costs 12.00.").getWindow().getDecorView(), "Purchase");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200)); // the button acts 150 ms after the tap

        // she pays on the payment page; back on the class, the app records the transaction
        ShadowActivity.IntentForResult payment = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(44, payment.requestCode);
        SSOActivityWebView page = Robolectric.buildActivity(SSOActivityWebView.class, payment.intent).setup().get();
        // MfCartTest.pay completes the payment on the page and returns its content, which must
        // name the class.
        assertTrue(MfCartTest.pay(page).contains("Spin intro"));
        shadowOf(detail).receiveResult(payment.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // Cancel appearing shows the class was booked once the transaction was recorded.
        assertTrue(MfScheduleTest.waitForText(root, "Cancel"));
    }
}
