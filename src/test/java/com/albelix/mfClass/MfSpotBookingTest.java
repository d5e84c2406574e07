/*
 * Robolectric tests of spot booking for class e-4, against a BackendServer set up here with a club
 * and two saved member accounts. Which member is active depends on the club's accountId followed
 * by an AppSettings refresh. In the first test the detail's Book starts SpotBookingActivity with
 * request code 66. The test reads the grid that screen sent on the data-bus channel, answers with
 * the second cell of its first row, and returns the result to the detail, which then shows Cancel.
 * The second test books spot b-2 as one member, then has the other try the same spot and get Spot
 * taken.
 */
package com.albelix.mfClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.account.UserAccount;
import app.api2.BookingResponse;
import app.club.AppSettings;
import app.club.Club;
import backend.BackendServer;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.utils.DeepLinkIntents;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;

import requests.ServerlessResult;
import systemchannels.MethodResult;

/** Spot booking: a class booked by spot hands its grid to the spot picker; the picked spot is booked, a taken one refused. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MfSpotBookingTest {
    /**
     * Started in setUp and stopped in tearDown for each test.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The current club's accountId is set to a-1, which picks the member the app acts as.
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        // Port 0 lets the system choose a free port. The server's base URL is stored under the
        // auth URL preference so the app's requests reach it.
        server = BackendServer.start(0);
        App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl()).commit();
        // Two accounts: a-1 maps to user m-100 and a-2 to m-101, each with provider id "mf-" plus
        // its account id.
        for (String[] member : new String[][] {{"a-1", "m-100"}, {"a-2", "m-101"}}) {
            UserAccount account = new UserAccount();
            account.accountId = member[0];
            account.providerId = "mf-" + member[0];
            account.userId = member[1];
            account.save();
        }
        // Refresh makes the settings reread the club and saved accounts before any request is
        // made.
        AppSettings.getInstance().refresh();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void thePickedSpotIsBooked() throws Exception {
        Intent open = DeepLinkIntents.buildModuleIntent(App.instance,
                Module.getModule(new JSONObject().put("id", 900).put("name", "Classes").put("type", 25)));
        open.setClass(App.instance, MFActivityScheduleDetail.class);
        open.putExtra("detail_view_article_id", "e-4");
        MFActivityScheduleDetail detail = Robolectric.buildActivity(MFActivityScheduleDetail.class, open).setup().get();
        View root = detail.getWindow().getDecorView();
        assertTrue(MfScheduleTest.waitForText(root, "Book"));
        MfScheduleTest.viewWithText(root, "Book").performClick();
        ShadowActivity.IntentForResult pick = null;
        // The Book reply is asynchronous, so the started activity is polled for up to about ten
        // seconds.
        for (int i = 0; i < 100 && pick == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            pick = shadowOf(detail).getNextStartedActivityForResult();
            Thread.sleep(100);
        }
        assertEquals(66, pick.requestCode);

        // the spot screen hands the grid to the picker on its channel; the picker answers with a free spot
        SpotBookingActivity spot = Robolectric.buildActivity(SpotBookingActivity.class, pick.intent).setup().get();
        assertEquals("Pick your spot", String.valueOf(spot.getSupportActionBar().getTitle()));
        // Runs main-looper tasks scheduled up to four seconds ahead, so the screen has sent its
        // grid before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Each sent entry is an array: index 1 is the channel, index 2 the payload map, whose
        // matrix is a list of rows. The cell read is row 0, column 1.
        Object[] sent = spot.flutterHost.executor.sent.get(0);
        assertEquals("data-bus", sent[1]);
        Map bike2 = (Map) ((List) ((List) ((Map) sent[2]).get("matrix")).get(0)).get(1);
        assertEquals(true, bike2.get("available"));
        // Calls the screen's data-bus handler as the picker would, with the chosen spot's id and
        // label. The callbacks are empty because the outcome is checked through isFinishing
        // instead.
        spot.flutterHost.executor.call("spot-booking", "data-bus", Map.of("spotId", bike2.get("spotId"), "label", bike2.get("label")), new MethodResult() {
            public void success(Object result) {
            }

            public void error(String errorCode, String errorMessage, Object errorDetails) {
            }

            public void notImplemented() {
            }
        });
        assertTrue(spot.isFinishing());

        // back on the class, its booking goes on with the picked spot
        shadowOf(detail).receiveResult(pick.intent, shadowOf(spot).getResultCode(), shadowOf(spot).getResultIntent());
        assertTrue(MfScheduleTest.waitForText(root, "Cancel"));
    }

    @Test
    public void aTakenSpotIsRefused() throws Exception {
        // Acting as account a-2, the request books spot b-2 of e-4 directly and expects the title
        // Booked.
        AppSettings.getInstance().currentClub.accountId = "a-2";
        AppSettings.getInstance().refresh();
        ServerlessResult ben = new ServerlessResult();
        new BookingResponse("/event/e-4/book", "POST", "{\"eventId\":\"e-4\",\"spotId\":\"b-2\"}", ben).execute();
        assertEquals("Booked", ((BookingResponse) ben.await().data).title);

        AppSettings.getInstance().currentClub.accountId = "a-1";
        AppSettings.getInstance().refresh();
        ServerlessResult anna = new ServerlessResult();
        // Account a-1 now asks for the same spot, and the server's error must read Spot taken.
        new BookingResponse("/event/e-4/book", "POST", "{\"eventId\":\"e-4\",\"spotId\":\"b-2\"}", anna).execute();
        assertEquals("Spot taken", anna.await().error.getError());
    }
}
