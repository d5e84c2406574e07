/*
 * Runs the Legend requests against a BackendServer started on a free port for each test and
 * stopped after it. setUp chooses a club with an account id and stores the Legend API base and
 * token URL in preferences, so the requests go to the local server. Result collects either the
 * success data or the ApiError and releases a latch; await blocks up to ten seconds. The booking
 * test is a chain: the sign-in gives a UserAccount, an order gives an identifier, an item on that
 * order reserves session "ls-2", and the user's reservations list that one reservation. A wrong
 * password ends in error code 1013.
 */
package app.legend.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.account.UserAccount;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.club.AppSettings;
import app.club.Club;
import backend.BackendServer;
import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.modal.OrderSummary;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The Legend requests against the back-end replacement: sign-in, an order that reserves a session, the reservations. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // OkHttp then uses the JDK's TLS, as on a plain JVM
public class LegendBookingRequestTest {
    private BackendServer server;
    private String api;

    /**
     * The latch counts one, so whichever of onSuccess or onFailure2 comes first releases await;
     * the fields are set before countDown, so the waiting thread sees them.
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
            // A request that never answers fails the test after ten seconds instead of hanging it.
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
        // Port 0 lets the system pick a free port; baseUrl then gives the address actually bound.
        server = BackendServer.start(0);
        api = server.baseUrl() + "/legend";
        // commit writes synchronously, so both URLs are stored before the first request reads
        // them.
        AppSettings.getInstance().getPreferences().edit()
                .putString("SHARED_PREFERENCE_LEGEND_API", api)
                .putString("SHARED_PREFERENCE_LEGEND_OAUTH_ACCESSTOKEN_URL", api + "/token").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** As the Legend sign-in screen sends it. */
    private Result login(String email, String password) throws InterruptedException {
        Result result = new Result();
        // The token URL comes back from the preference written in setUp, so the sign-in goes to
        // the local server.
        LoginRequest request = new LoginRequest(AppSettings.getInstance().getLegendOAuthTokenUrl(), result);
        request.password = email;
        request.userKey = password;
        request.putString2("username", email);
        request.putString2("password", password);
        request.providerId = "legend-1";
        request.execute();
        return result.await();
    }

    @Test
    public void aReservedSessionShowsInTheReservations() throws Exception {
        UserAccount session = (UserAccount) login("anna@example.com", "secret1").data;
        assertEquals("m-100", session.userId);
        session.save();

        Result ordered = new Result();
        MultiTypeRequest order = new MultiTypeRequest(api, ordered);
        order.providerId = "legend-1";
        order.execute();
        // The order identifier ties the item request below to this order.
        String orderId = ((OrderSummary) ordered.await().data).identifier;

        Result reserved = new Result();
        OrderItemRequest item = new OrderItemRequest(api, orderId, LegendActivityScheduleDetails.DetailType.CLASS, reserved);
        item.providerId = "legend-1";
        // Chooses the session to reserve by its identifier.
        item.putString2("identifier", "ls-2");
        item.execute();
        // On success the data is the request object itself, which holds the reservation identifier
        // it received.
        String reservationId = ((OrderItemRequest) reserved.await().data).reservationIdentifier;

        Result listed = new Result();
        ReservationsRequest reservations = new ReservationsRequest(api, session.userId, listed);
        reservations.providerId = "legend-1";
        reservations.execute();
        // Once the callback has run, the list is read from the request's reservations field, not
        // from the callback data.
        listed.await();
        assertEquals(1, reservations.reservations.size());
        assertEquals(reservationId, reservations.reservations.get(0).getReservationId());
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        // invalid_grant: the app drops the stored account and asks for a new sign-in (1013)
        assertEquals(1013, login("anna@example.com", "wrong").error.getCode());
    }
}
