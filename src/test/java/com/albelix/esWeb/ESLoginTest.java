/*
 * Exercises ESLoginActivity the way ESWebViewActivity reaches it for an ESWEB module, with the
 * sign-in and API URLs pointed at a local BackendServer. setUp builds a club, the server, both
 * preference stores and the module. It then opens the module page and builds the login screen from
 * the intent that page started for a result. Each test types into the username and password fields
 * or taps a button, then polls with until, which sleeps and drains the main looper because answers
 * arrive asynchronously. Outcomes are checked in the app (activity result, stored UserAccount,
 * dialogs) and by reading the member's profile back from the server.
 */
package com.albelix.esWeb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import app.account.UserAccount;
import app.club.AppSettings;
import app.club.Club;
import app.parcel.ParcelUtils;
import backend.BackendServer;
import com.albelix.module.Module;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.ActivityWebView;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.splash.DeviceKeyStore;
import com.albelix.utils.DeepLinkIntents;

import java.io.InputStream;
import java.net.URL;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** The ES sign-in as the ES web module opens it, against the stub's /es/login. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ESLoginTest {
    /** The sign-in request carries the app's anonymous token, which the device keeps in its key store. */
    @Rule
    public final DeviceKeyStore keyStore = new DeviceKeyStore();
    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server and port.
     */
    private BackendServer server;
    /**
     * The sign-in screen every test drives, built from the intent the module page started.
     */
    private ESLoginActivity login;

    @Before
    public void setUp() throws Exception {
        // AppSettings gets a current club with account id a-1 before any screen is built.
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        // With 0 the server takes a free port, which is why every URL below is built from
        // baseUrl() instead of a fixed port.
        server = BackendServer.start(0);
        // The same URLs go into both the named config file and AppSettings' own preferences, so
        // either store points at this server.
        for (SharedPreferences prefs : new SharedPreferences[] {
                App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE),
                AppSettings.getInstance().getPreferences()}) {
            // commit() writes synchronously, so the values are stored before the activities are
            // built; apply() would write in the background.
            prefs.edit().putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl())
                    .putString("SHARED_PREFERENCE_SL_API_URL", server.baseUrl()).commit();
        }
        // identityProviderId 12 is the id later passed to UserAccount.findByProviderId("12").
        // authUrl targets the server's /es/login with [UID] and [PWD] placeholders, and webViewUrl
        // carries a [TOKEN] placeholder.
        Module module = Module.getModule(new JSONObject().put("id", 61).put("type", Module.ModuleType.ESWEB.getValue())
                .put("name", "My studio").put("identityProviderId", 12)
                .put("webViewUrl", "https://studio.example.com/member?t=[TOKEN]")
                .put("authUrl", server.baseUrl() + "/es/login?uid=[UID]&pwd=[PWD]"));
        // With no ES account saved, the page starts the sign-in for a result, as ESWebViewTest
        // checks. The page is needed here only for that intent.
        ESWebViewActivity page = Robolectric.buildActivity(ESWebViewActivity.class,
                DeepLinkIntents.buildModuleIntent(App.instance, module)).setup().get();
        // The login screen is built from this very intent, so it receives the extras the module
        // page put in it.
        Intent next = shadowOf(page).getNextStartedActivityForResult().intent;
        login = Robolectric.buildActivity(ESLoginActivity.class, next).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls at most 200 times with 50 ms sleeps, about 10 seconds, idling the main looper after
     * each sleep so posted callbacks run. If the condition already holds, the loop does not run.
     * If it never holds, the final assert fails with "no answer".
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    /**
     * Both fields are set before the click, so the tap sees the typed values.
     */
    private void signIn(String email, String password) {
        ((EditText) login.findViewById(R.id.username)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
    }

    @Test
    public void aMemberSignsInAndTheAccountIsKept() throws Exception {
        // "secret2" is the password the test expects the server to accept for this email;
        // "secret9" in the refusal test is not.
        signIn("ben@example.com", "secret2");
        // Finishing marks the end of the successful flow, so the result and the stored account are
        // read only after it.
        until(() -> login.isFinishing());
        // The test expects result code 4 for a successful sign-in.
        assertEquals(4, shadowOf(login).getResultCode());
        // The account is looked up by the module's identityProviderId 12 as a string, and must
        // hold member id m-101 and the typed email.
        UserAccount account = UserAccount.findByProviderId("12");
        assertEquals("m-101", account.getUserId());
        assertEquals("ben@example.com", account.getEmail());
        // the sign-in's identity is kept: the member's profile lists it as a linked account
        JSONArray accounts = new JSONObject(get(server.baseUrl() + "/profile/m-101/v2")).getJSONArray("accounts");
        // Two linked accounts are expected. The one at index 1 is the one this sign-in added, with
        // provider "12" and the email as its primary display text.
        assertEquals(2, accounts.length());
        assertEquals("12", accounts.getJSONObject(1).getString("providerId"));
        assertEquals("ben@example.com", accounts.getJSONObject(1).getJSONObject("display").getString("primary"));
    }

    /**
     * Reads a plain GET response whole as UTF-8; try-with-resources closes the stream even when
     * reading throws.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Taps the button; the web screen it opens loads the page the back-end named, which it serves. */
    private String openedPage(int button) throws Exception {
        shadowOf(App.instance).clearNextStartedActivities(); // the sign-in screen itself, started by the module's page
        // Each button is expected to start ActivityWebView, possibly after a back-end round trip,
        // hence the poll below.
        login.findViewById(button).performClick();
        // peek leaves the intent queued, so the next line's getNextStartedActivity can take it.
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(ActivityWebView.class.getName(), intent.getComponent().getClassName());
        // The module parcelled into the intent tells which URL the back-end named for this page.
        WebModule module = ParcelUtils.unwrap(intent.getParcelableExtra("Module_PARCEL_KEY"));
        ActivityWebView page = Robolectric.buildActivity(ActivityWebView.class, intent).setup().get();
        // The web screen must have loaded exactly the module's webViewUrl, not some other address.
        assertEquals(module.getWebViewUrl(), shadowOf(page.webView).getLastLoadedUrl());
        // The page is fetched from the server so callers can check its content and not just its
        // address.
        return get(module.getWebViewUrl());
    }

    @Test
    public void registerAndForgotPasswordOpenTheirPages() throws Exception {
        // Both calls use the same login screen. openedPage clears queued intents first, so the
        // second call cannot pick up an intent left over from the first.
        assertTrue(openedPage(R.id.sign_up).contains("<h1>Register</h1>"));
        assertTrue(openedPage(R.id.reset_password).contains("<h1>Reset your password</h1>"));
    }

    @Test
    public void aWrongPasswordIsRefusedOnceAndNoAccountIsKept() throws Exception {
        signIn("ben@example.com", "secret9");
        // Waits for the error dialog fragment tagged "loginError" before checking what was shown.
        until(() -> login.getFragmentManager().findFragmentByTag("loginError") != null);
        Thread.sleep(500); // no sign-in again and resend follows
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one dialog after the extra wait shows that the refusal was not followed by a
        // second attempt and dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog refusal = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("Login failed", shadowOf(refusal).getTitle().toString());
        assertEquals("The login failed. Please try again.", shadowOf(refusal).getMessage().toString());
        // A refused sign-in stores no account under provider 12, and the screen stays open for
        // another try.
        assertNull(UserAccount.findByProviderId("12"));
        assertFalse(login.isFinishing());
    }
}
