/*
 * Opens the GS payment page the way the class detail does: launch is called from a started
 * activity, then GSActivityPayment is built from the intent that was started, all against a
 * BackendServer. The tests drive the JavaScript interface the page registers as "NativeBridge".
 * Failure and success calls through it finish the page with a result intent, whose status and
 * message the tests read. Two more tests save a member holding a built token and check the
 * Authorisation header of the page's last load. A token still valid goes along as Bearer, while an
 * expired one is replaced before the header appears.
 */
package app.gs.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.account.UserAccount;
import app.club.AppSettings;
import app.club.Club;
import backend.BackendServer;
import io.realm.Realm;

import com.albelix.accounts.DeleteAccountConfirmationActivity;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.gsClass.modal.ThemeStyle;
import com.albelix.module.GSActivityModule;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.gs.GSActivityPayment;

import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;

/** The GS payment page: its bridge hands the outcome back, and an expired token is renewed first. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // OkHttp then uses the JDK's TLS, as on a plain JVM
public class PaymentJsBridgeTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        Realm realm = Realm.getDefaultInstance(); // the accounts of earlier tests go
        realm.beginTransaction();
        // deleteAll runs inside the transaction opened just above, so that any account saved by an
        // earlier test cannot be taken as this test's member.
        realm.deleteAll();
        realm.k();
        server = BackendServer.start(0);
        AppSettings.getInstance().getPreferences().edit().putString("SHARED_PREFERENCE_GS_API", server.baseUrl())
                .putString("SHARED_PREFERENCE_GS_API_KEY", "gs-module").commit();
        // the module takes tokens (both stores: the style object keeps its own from earlier tests)
        App.instance.getSharedPreferences("MY_STYLE_SHARED_PREFERENCE_GSApiCapabilities", Context.MODE_PRIVATE).edit()
                .putBoolean("ACCEPT_JWT_TOKEN", true).commit();
        ThemeStyle.getGsStyle().getPreferences().edit().putBoolean("ACCEPT_JWT_TOKEN", true).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opened as the class detail opens it: GSActivityPayment.launch, then the started intent. */
    private GSActivityPayment pay() {
        GSActivityModule module = new GSActivityModule();
        module.setId(5L);
        // Set to 7, the same value member() stores as the account's providerId.
        module.setIdentityProviderId(7);
        GSScheduleItem item = new GSScheduleItem();
        item.setId("gs-2");
        item.setTitle("Zumba");
        // The page is built from the intent the app itself started, read from the shadow's next
        // started activity, so it receives exactly the extras launch put there.
        Activity from = Robolectric.buildActivity(DeleteAccountConfirmationActivity.class).setup().get();
        GSActivityPayment.launch((DeleteAccountConfirmationActivity) from, server.baseUrl() + "/pay?bookingRef=B1", module, item, 1);
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(GSActivityPayment.class, intent).setup().get();
    }

    private static PaymentJsBridge bridge(GSActivityPayment page) {
        // Returns the object the page registered under "NativeBridge"; the cast fails if that
        // object is of another type.
        return (PaymentJsBridge) shadowOf(page.webView).getJavascriptInterface("NativeBridge");
    }

    private static void member(String token) {
        UserAccount account = new UserAccount();
        account.providerId = "7";
        account.providerType = "gs";
        account.email = "anna@example.com";
        account.phone = "secret1";
        account.tokenValue = token;
        account.save();
    }

    private static String jwt(long exp) throws Exception {
        // Uses URL-safe Base64 without padding, as JWT segments are written; the signature segment
        // is left empty, which leaves the trailing dot.
        java.util.Base64.Encoder enc = java.util.Base64.getUrlEncoder().withoutPadding();
        // The payload's exp is in seconds since the epoch, which is why the tests divide
        // currentTimeMillis by 1000.
        return enc.encodeToString("{\"alg\":\"none\"}".getBytes()) + "."
                + enc.encodeToString(new JSONObject().put("sub", "m-100").put("exp", exp).toString().getBytes()) + ".";
    }

    private static String bearer(GSActivityPayment page) {
        Map<String, String> headers = shadowOf(page.webView).getLastAdditionalHttpHeaders();
        // This is null until the page has loaded with extra headers; the header name is spelled
        // "Authorisation".
        return headers == null ? null : headers.get("Authorisation");
    }

    @Test
    public void thePageReportsAFailedPaymentBackToTheBooking() {
        GSActivityPayment page = pay();
        assertEquals(server.baseUrl() + "/pay?bookingRef=B1", shadowOf(page.webView).getLastLoadedUrl());

        bridge(page).gsPaymentFailure("Declined", "Card refused");

        ShadowActivity shadow = shadowOf(page);
        assertTrue(page.isFinishing());
        // Upper-casing the status lets the check pass whatever case the page writes it in.
        assertEquals("FAILED", shadow.getResultIntent().getStringExtra("status").toUpperCase());
        assertEquals("Card refused", shadow.getResultIntent().getStringExtra("message"));
    }

    @Test
    public void aSuccessfulPaymentIsReported() {
        GSActivityPayment page = pay();
        bridge(page).gsPaymentSuccess("Paid", "See you in class");
        assertEquals("SUCCESS", shadowOf(page).getResultIntent().getStringExtra("status").toUpperCase());
    }

    @Test
    public void aValidTokenGoesWithThePage() throws Exception {
        // exp lies an hour ahead, for example 1,003,600 when the time is 1,000,000 s, so the token
        // is still valid and goes out unchanged.
        String valid = jwt(System.currentTimeMillis() / 1000 + 3600);
        member(valid);
        assertEquals("Bearer " + valid, bearer(pay()));
    }

    @Test
    public void anExpiredTokenIsRenewedBeforeThePageGetsIt() throws Exception {
        // exp lies ten seconds in the past, so the page has to obtain a new token before it can
        // send the header.
        String expired = jwt(System.currentTimeMillis() / 1000 - 10);
        member(expired);
        GSActivityPayment page = pay();
        // Renewal goes through the server on another thread, so this polls every 50 ms for up to
        // ten seconds, idling the main looper each time, until a header appears; if none appears,
        // the startsWith call below throws NullPointerException.
        long end = System.currentTimeMillis() + 10_000;
        while (bearer(page) == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(bearer(page).startsWith("Bearer "));
        // A value that differs from the expired token shows that a new token was fetched, not just
        // passed on.
        assertNotEquals("Bearer " + expired, bearer(page));
    }
}
