/*
 * Checks the class booking rules on the class detail screen against a backend with three saved
 * member accounts. setUp points the current club and the private auth URL preference at the server
 * and signs in a-1; bookAs switches to another account, books through the app's own request, waits
 * for the answer and switches back, so the screen under test runs as a-1 unless a test signs in
 * someone else. Dialog checks poll ShadowDialog while idling the main looper, since the server's
 * answers arrive asynchronously.
 */
package com.albelix.mfClass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.account.UserAccount;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api2.BookingResponse;
import app.api3.ApiError;
import app.club.AppSettings;
import app.club.Club;
import backend.BackendServer;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.utils.DeepLinkIntents;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** The booking rules as the class detail shows them: a full class, its waiting list, a cancelled place. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MfBookingRulesTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // The current club carries the signed-in account id, which signIn later changes.
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        server = BackendServer.start(0);
        // commit() writes the URL at once, before any request reads it.
        App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE).edit()
                .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl()).commit();
        // Three accounts with distinct user ids let tests fill a class with other members.
        member("a-1", "m-100");
        member("a-2", "m-101");
        member("a-3", "m-102");
        signIn("a-1");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void member(String accountId, String userId) {
        UserAccount account = new UserAccount();
        account.accountId = accountId;
        account.providerId = "mf-" + accountId;
        account.userId = userId;
        account.save();
    }

    /**
     * Switching member means changing the current club's account id and then refreshing the
     * settings.
     */
    private static void signIn(String accountId) {
        AppSettings.getInstance().currentClub.accountId = accountId;
        AppSettings.getInstance().refresh();
    }

    /** Another member takes a place (the app's own booking request). */
    private static void bookAs(String accountId, String eventId) throws Exception {
        signIn(accountId);
        // The latch is counted down on success and on error alike, so a refused booking still lets
        // the test go on; await fails the test only if no answer comes within 10 seconds.
        final CountDownLatch done = new CountDownLatch(1);
        new BookingResponse("/event/" + eventId + "/book", "POST", "{\"eventId\":\"" + eventId + "\"}", new ServerlessCallback() {
            @Override
            public void onSuccess(ServerlessRequest request, Object data) {
                done.countDown();
            }

            @Override
            public void onError(ServerlessRequest request, ApiError error) {
                done.countDown();
            }
        }).execute();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Signs a-1 back in so the screen under test runs as the usual member.
        signIn("a-1");
    }

    /** The class detail as a link to the class opens it (by its id). */
    private static MFActivityScheduleDetail openDetail(String eventId) throws Exception {
        // Builds the module intent as for any module, then redirects it to the detail activity
        // with the event id extra it reads.
        Module module = Module.getModule(new JSONObject().put("id", 900).put("name", "Classes").put("type", 25));
        Intent intent = DeepLinkIntents.buildModuleIntent(App.instance, module);
        intent.setClass(App.instance, MFActivityScheduleDetail.class);
        intent.putExtra("detail_view_article_id", eventId);
        return Robolectric.buildActivity(MFActivityScheduleDetail.class, intent).setup().get();
    }

    private static View book(MFActivityScheduleDetail detail) throws Exception {
        View root = detail.getWindow().getDecorView();
        // The Book label appears only once the detail has loaded, so the helper waits for it
        // before tapping.
        assertTrue(MfScheduleTest.waitForText(root, "Book"));
        MfScheduleTest.viewWithText(root, "Book").performClick();
        return root;
    }

    @Test
    public void aFullClassIsRefusedWithTheServersReason() throws Exception {
        // After a-2's booking, e-2 is full for a-1.
        bookAs("a-2", "e-2");
        book(openDetail("e-2"));
        // Other alerts (the module's licence refusal) may show too: the server's reason is among them.
        Dialog alert = null;
        // Every shown dialog is scanned, not only the latest, since a licence refusal may be the
        // newest one.
        for (int i = 0; i < 100 && alert == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                if (MfScheduleTest.findText(shown.getWindow().getDecorView(), "Class full")) {
                    alert = shown;
                }
            }
            Thread.sleep(100);
        }
        assertNotNull(alert);
    }

    @Test
    public void aFullClassWithAWaitingListPutsTheMemberOnIt() throws Exception {
        // Two other members book e-1 first; a-1's tap then puts her on the waiting list rather
        // than refusing her.
        bookAs("a-2", "e-1");
        bookAs("a-3", "e-1");
        View root = book(openDetail("e-1"));
        assertTrue(MfScheduleTest.waitForText(root, "Waiting list"));
    }

    @Test
    public void cancellingABookingFreesThePlace() throws Exception {
        // a-1 books e-2 and then cancels, which brings the Book label back.
        View root = book(openDetail("e-2"));
        assertTrue(MfScheduleTest.waitForText(root, "Cancel"));
        MfScheduleTest.viewWithText(root, "Cancel").performClick();
        assertTrue(MfScheduleTest.waitForText(root, "Book"));

        // a-2 can then book the same class and sees Booked, so the cancelled place was freed.
        signIn("a-2");
        View other = book(openDetail("e-2"));
        assertTrue(MfScheduleTest.waitForText(other, "Booked"));
    }

    @Test
    public void aClassNeedingALicenceIsCheckedBeforeBooking() throws Exception {
        View root = book(openDetail("e-5"));
        // the Book action's eligibility step asks the licence server, which refuses (as it refuses
        // the module's own check): two refusals show and no place is taken
        int refusals = 0;
        // The count is rebuilt each pass because shown dialogs accumulate; the loop ends at two
        // refusals or after 100 passes.
        for (int i = 0; i < 100 && refusals < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            refusals = 0;
            for (Dialog shown : ShadowDialog.getShownDialogs()) {
                refusals += MfScheduleTest.findText(shown.getWindow().getDecorView(), "This licence can't be granted.") ? 1 : 0;
            }
            Thread.sleep(100);
        }
        assertEquals(2, refusals);
        // No Cancel label means no place was taken.
        assertFalse(MfScheduleTest.findText(root, "Cancel"));
    }
}
