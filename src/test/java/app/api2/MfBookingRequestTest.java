/*
 * Books MF classes through BookingResponse and lists reservations through ReservationsRequest,
 * against a local BackendServer. setUp saves accounts for two club account ids and signs in the
 * first one. signIn changes the current club's account id and refreshes AppSettings, which is how
 * the tests switch members between requests. Order matters within each test: bookings by earlier
 * members fill a class before the next member tries.
 */
package app.api2;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.account.UserAccount;
import app.club.AppSettings;
import app.club.Club;
import backend.BackendServer;
import requests.ServerlessResult;
import com.albelix.mfClass.model.MFScheduleItem;
import com.albelix.myfitapplib.App;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The MF booking requests (serverless API) against the back-end replacement. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // OkHttp then uses the JDK's TLS, as on a plain JVM
public class MfBookingRequestTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // the club the app has chosen (the account id the serverless requests send)
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        server = BackendServer.start(0);
        App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl()).commit();
        member("a-1", "m-100");
        member("a-2", "m-101");
        signIn("a-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Saves an account whose providerId is "mf-" plus the account id; for example, "a-1" gives
     * "mf-a-1".
     */
    private static void member(String accountId, String userId) {
        UserAccount account = new UserAccount();
        account.accountId = accountId;
        account.providerId = "mf-" + accountId;
        account.userId = userId;
        account.save();
    }

    /** The signed-in MF member is the one of the current club's account id (its userid header). */
    private static void signIn(String accountId) {
        AppSettings.getInstance().currentClub.accountId = accountId;
        AppSettings.getInstance().refresh();
    }

    private static ServerlessResult book(String eventId) throws InterruptedException {
        ServerlessResult result = new ServerlessResult();
        // The event id goes into both the path and the JSON body; for "e-2" that gives
        // /event/e-2/book with {"eventId":"e-2"}.
        new BookingResponse("/event/" + eventId + "/book", "POST", "{\"eventId\":\"" + eventId + "\"}", result).execute();
        return result.await();
    }

    @Test
    public void aBookingShowsInTheReservationsAndAFullClassRefuses() throws Exception {
        assertEquals("Booked", ((BookingResponse) book("e-2").data).title);

        ServerlessResult listed = new ServerlessResult();
        ReservationsRequest reservations = new ReservationsRequest(listed);
        // Filled by the request, so it must be a non-null list before execute().
        reservations.scheduleItems = new ArrayList();
        reservations.execute();
        listed.await();
        assertEquals(1, reservations.scheduleItems.size());
        assertEquals("HIIT", ((MFScheduleItem) reservations.scheduleItems.get(0)).getTitle());

        // After the first member's booking, e-2 refuses the second member with code 1011 and the
        // message "Class full".
        signIn("a-2");
        ServerlessResult refused = book("e-2");
        assertEquals(1011, refused.error.getCode());
        assertEquals("Class full", refused.error.getError());
    }

    @Test
    public void aFullClassWithAWaitingListWaitlists() throws Exception {
        // Two members book e-1 first; the booking by a third, newly added member is expected to be
        // waitlisted.
        book("e-1");
        signIn("a-2");
        book("e-1");
        member("a-3", "m-102");
        signIn("a-3");
        assertEquals("Waiting list", ((BookingResponse) book("e-1").data).title);
    }
}
