/*
 * Runs the GS booking, booking-list, cancel and session-list requests end to end against a
 * BackendServer that each test starts on a free port. setUp points the chosen club, the GS module
 * URL and key, and the token capability at that server, and saves three member accounts. Each
 * request step fires a request and then blocks on a Result latch until the request's callback runs
 * on the client thread. The tests read the callback's data or ApiError: a booking fills a class
 * and appears in the list, booking a full class is refused or waitlisted, and a bad password
 * yields code 1007.
 */
package app.booking3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.account.UserAccount;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.club.AppSettings;
import app.club.Club;
import backend.BackendServer;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.myfitapplib.App;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The GS booking requests against the back-end replacement: book, list, full class, wrong password. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // OkHttp then uses the JDK's TLS, as on a plain JVM
public class GsBookingRequestTest {
    /**
     * Started in setUp and stopped in tearDown, so there is one server per test, and its baseUrl
     * feeds both the saved preferences and each request's url.
     */
    private BackendServer server;

    /** Waits for the request's own callback, which runs on the HTTP client's thread. */
    static final class Result implements Callback {
        /**
         * Has a count of one, so whichever of onSuccess or onFailure2 arrives first releases
         * await.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Written on the client thread before countDown, and await returning makes the write
         * visible to the test thread through the latch.
         */
        Object data;
        ApiError error;

        @Override
        public void onSuccess(BaseRequest request, Object data) {
            this.data = data;
            done.countDown();
        }

        @Override
        public void onFailure2(BaseRequest request, ApiError error) {
            this.error = error;
            done.countDown();
        }

        Result await() throws InterruptedException {
            // Fails with "no answer" after ten seconds instead of leaving the test hanging when no
            // callback comes.
            assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        // the club the app has chosen (the account id the serverless requests send)
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        // Port 0 lets the server pick a free port, so baseUrl is read only after start has
        // returned.
        server = BackendServer.start(0);
        // the GS module's base URL and API key, as the app config gives them
        AppSettings.getInstance().getPreferences().edit().putString("SHARED_PREFERENCE_GS_API", server.baseUrl())
                .putString("SHARED_PREFERENCE_GS_API_KEY", "gs-module").commit();
        // The module takes tokens: a request first gets one with the member's user and pw.
        App.instance.getSharedPreferences("MY_STYLE_SHARED_PREFERENCE_GSApiCapabilities", Context.MODE_PRIVATE).edit()
                .putBoolean("ACCEPT_JWT_TOKEN", true).commit();
        // These are accounts of provider type gs, and a request picks one of them by the
        // providerId it is given as userKey.
        member("gs-anna", "anna@example.com", "secret1");
        member("gs-ben", "ben@example.com", "secret2");
        // This third account shares the second member's email but holds a password the server
        // refuses, and aWrongPasswordIsRefused books with it to get code 1007.
        member("gs-eve", "ben@example.com", "wrong");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void member(String providerId, String email, String password) {
        UserAccount account = new UserAccount();
        account.providerId = providerId;
        account.providerType = "gs";
        account.email = email;
        account.phone = password; // the GS requests send the password from this field
        account.save();
    }

    private Result book(String userKey, String sessionId) throws InterruptedException {
        Result result = new Result();
        BookingRequest request = new BookingRequest(result);
        request.url = server.baseUrl() + "/api/Book";
        request.method = 1;
        request.putString2("sessionId", sessionId);
        request.userKey = userKey;
        request.execute();
        // Returns only once a callback has run, with either data or error filled in.
        return result.await();
    }

    @Test
    public void aBookingTakesASpaceAndShowsInTheBookingsList() throws Exception {
        Result booked = book("gs-anna", "gs-2");
        // On success the callback's data is the request object itself, with bookingStatus and
        // bookingRef read from the reply.
        BookingRequest booking = (BookingRequest) booked.data;
        assertEquals(BookingStatus.Booked, booking.bookingStatus);

        Result listed = new Result();
        BookingListRequest list = new BookingListRequest(listed);
        list.url = server.baseUrl() + "/api/booking/list";
        list.authMode = 1;
        // Listing by the bookingRef just returned ties the listed item to this booking, which the
        // assertions below check by title and reference.
        list.bookingRef = booking.bookingRef;
        list.userKey = "gs-anna";
        list.execute();
        GSScheduleItem item = (GSScheduleItem) listed.await().data;
        assertEquals("Zumba", item.getTitle());
        assertEquals(booking.bookingRef, item.getBookingRef());

        Result sessions = new Result();
        new SessionListRequest(sessions).execute();
        for (Object each : ((SessionListRequest) sessions.await().data).sessions) {
            GSScheduleItem session = (GSScheduleItem) each;
            if (session.getId().equals("gs-2")) {
                // After this single booking, gs-2 reports zero free slots; the full-class test
                // relies on that when it expects a refusal.
                assertEquals(0, session.slotsAvailable);
            }
        }
    }

    @Test
    public void aFullClassWithoutWaitingListIsRefused() throws Exception {
        // The first member takes gs-2's last place, so the second member's booking fails with code
        // 1004 and the message "Fully booked".
        book("gs-anna", "gs-2");
        Result refused = book("gs-ben", "gs-2");
        assertEquals(1004, refused.error.getCode());
        assertEquals("Fully booked", refused.error.getError());
    }

    @Test
    public void aFullClassWaitlistsAndACancelPassesThePlaceOn() throws Exception {
        // For gs-1, unlike gs-2, the second booking is not refused: it comes back as
        // BookedOnWaitingList with a bookingRef of its own.
        book("gs-anna", "gs-1");
        BookingRequest waiting = (BookingRequest) book("gs-ben", "gs-1").data;
        assertEquals(BookingStatus.BookedOnWaitingList, waiting.bookingStatus);

        Result cancelled = new Result();
        CancelBookingRequest cancel = new CancelBookingRequest(cancelled);
        cancel.url = server.baseUrl() + "/api/cancel";
        cancel.authMode = 1;
        cancel.putString2("sessionId", "gs-1");
        cancel.userKey = "gs-anna";
        // Cancelling the first member's place on gs-1 is what lets the waitlisted booking below
        // move up to BOOKED.
        cancel.execute();
        assertTrue(cancelled.await().data instanceof CancelBookingRequest);

        Result listed = new Result();
        BookingListRequest list = new BookingListRequest(listed);
        list.url = server.baseUrl() + "/api/booking/list";
        list.authMode = 1;
        list.bookingRef = waiting.bookingRef;
        list.userKey = "gs-ben";
        list.execute();
        assertEquals(booking.BookingStatus.BOOKED, ((GSScheduleItem) listed.await().data).getBookingStatus());
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        // The third member's stored password is the one the server refuses, so the request fails
        // with 1007.
        Result refused = book("gs-eve", "gs-1");
        assertEquals(1007, refused.error.getCode());
    }
}
