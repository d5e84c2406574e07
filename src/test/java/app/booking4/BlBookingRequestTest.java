/*
 * Runs the BL sign-in, booking and my-bookings requests against a BackendServer started for each
 * test, with every request aimed at the server's /bl path. A test first signs in through login and
 * takes the token from the returned account. It then sends that token as a header to book and as a
 * parameter to the bookings list. Each call blocks on a Result latch until its callback fires. The
 * tests check that a booking appears in the list, that a second member is refused the full class
 * with 1004, and that a bad password fails sign-in with 1007.
 */
package app.booking4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.account.UserAccount;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.club.AppSettings;
import app.club.Club;
import backend.BackendServer;
import requests.BookingListRequest;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The BL booking requests against the back-end replacement (module base URL = its /bl). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // OkHttp then uses the JDK's TLS, as on a plain JVM
public class BlBookingRequestTest {
    private BackendServer server;
    /**
     * Set in setUp once the server has started, so that login, book and the list all build their
     * URLs from the same module base.
     */
    private String base;

    /**
     * Keeps whichever callback arrives first, and lets the test thread wait up to ten seconds for
     * it.
     */
    static final class Result implements Callback {
        final CountDownLatch done = new CountDownLatch(1);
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
        server = BackendServer.start(0);
        base = server.baseUrl() + "/bl";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs in as the BL sign-in screen does (email and password to the module's /auth). */
    private Result login(String email, String password) throws InterruptedException {
        Result result = new Result();
        AuthRequest request = new AuthRequest(base, result, 0);
        request.email = email;
        request.password = password;
        request.execute();
        return result.await();
    }

    private Result book(String token, String instanceId) throws InterruptedException {
        Result result = new Result();
        BookingStatusRequest request = new BookingStatusRequest(null, result);
        request.path = base;
        request.url = base + "/book";
        request.addParam("instanceId", instanceId);
        // The token travels as a header here, while the bookings list takes it as a parameter.
        request.addHeader("token", token);
        request.execute();
        return result.await();
    }

    private String token(String email, String password) throws InterruptedException {
        // A successful sign-in delivers a UserAccount as data; if the sign-in fails, data is null
        // and this line throws NullPointerException.
        return ((UserAccount) login(email, password).data).getToken();
    }

    @Test
    public void aBookingShowsInMyBookingsAndAFullClassRefuses() throws Exception {
        String anna = token("anna@example.com", "secret1");
        BookingStatusRequest booked = (BookingStatusRequest) book(anna, "c-2").data;
        assertEquals(BookingStatus.Booked, booked.status);

        Result listed = new Result();
        BookingListRequest list = new BookingListRequest(null, listed);
        list.url = base + "/mybookings";
        list.addParam("token", anna);
        list.execute();
        // The list's entries are read from the request's own results once the callback has fired,
        // not from the Result's data.
        listed.await();
        assertEquals(1, list.results.size());
        assertEquals("Rowing", list.results.get(0).getTitle());

        // The second member signs in on their own; c-2 already holds the first member's booking,
        // so this booking fails with 1004 and "Class full".
        Result refused = book(token("ben@example.com", "secret2"), "c-2");
        assertEquals(1004, refused.error.getCode());
        assertEquals("Class full", refused.error.getError());
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        // Only the password differs from the sign-in that succeeds above, so the 1007 "Login
        // failed" can be put down to the password.
        ApiError refused = login("anna@example.com", "wrong").error;
        assertEquals(1007, refused.getCode());
        assertEquals("Login failed", refused.getError());
    }
}
