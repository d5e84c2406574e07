/*
 * Robolectric tests of the Legend sign-in screen against a local back-end. setUp points the
 * sign-in, API and token preference keys at the server, builds a Legend class module with identity
 * provider 7 and one web sign-in button, and opens LegendLoginActivity from the intent that
 * LegendLoginActivity.start gives a plain host activity. The tests cover a form sign-in that keeps
 * a UserAccount and links the profile, an empty field and a wrong password that keep nothing, and
 * a web sign-in whose callback token leads to a kept account. The helper until polls for async
 * answers, and get and post talk to the server directly.
 */
package com.albelix.legend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import app.account.UserAccount;
import app.club.AppSettings;
import app.club.Club;
import backend.BackendServer;
import com.albelix.mfClass.MfScheduleTest;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.splash.DeviceKeyStore;
import com.albelix.utils.SourceInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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

/** The Legend sign-in screen (form and web sign-in), opened as LegendLoginActivity.start opens it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LegendLoginTest {
    /**
     * JUnit rule applied around every test in this class.
     */
    @Rule
    public final DeviceKeyStore keyStore = new DeviceKeyStore();
    private BackendServer server;
    private LegendLoginActivity login;

    @Before
    public void setUp() throws Exception {
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        server = BackendServer.start(0);
        // The same three keys go into both the app config store and the AppSettings store, so
        // either store read gives the local server; commit writes synchronously, before the
        // activity is built.
        for (SharedPreferences prefs : new SharedPreferences[] {
                App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE),
                AppSettings.getInstance().getPreferences()}) {
            prefs.edit().putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl())
                    .putString("SHARED_PREFERENCE_SL_API_URL", server.baseUrl())
                    .putString("SHARED_PREFERENCE_LEGEND_OAUTH_ACCESSTOKEN_URL", server.baseUrl() + "/legend/token").commit();
        }
        String api = server.baseUrl() + "/legend";
        // identityProviderId 7 is the id that each test looks up with
        // UserAccount.findByProviderId("7"). The single OAUTH_LINK button is what the web test
        // clicks.
        Module module = Module.getModule(new JSONObject().put("id", 41).put("type", Module.ModuleType.LEGEND_CLASS.getValue())
                .put("name", "Classes").put("identityProviderId", 7).put("apiUrl", api).put("oAuthAccessTokenUrl", api + "/token")
                .put("loginSettings", new JSONObject().put("buttons", new JSONArray().put(new JSONObject()
                        .put("label", "Sign in on the web").put("type", "OAUTH_LINK").put("url", "https://login.example.com/authorize")))));
        // Under Robolectric, start only records the intent on the host. Building the login
        // activity from that recorded intent gives it exactly the extras that start puts in.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        LegendLoginActivity.start(home, module, new SourceInfo(4, null), false); // a module screen's source
        Intent next = shadowOf(home).getNextStartedActivityForResult().intent;
        login = Robolectric.buildActivity(LegendLoginActivity.class, next).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 200 times at 50 ms, about ten seconds, idling the main looper each round. Unlike
     * a silent wait, it fails with "no answer" if the condition never holds.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    private void signIn(String email, String password) {
        ((EditText) login.findViewById(R.id.userName)).setText(email);
        ((EditText) login.findViewById(R.id.editTextPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    /**
     * The hint check confirms the form shows the username field before anything is typed.
     */
    @Test
    public void aMemberSignsInWithTheFormAndTheAccountIsKept() throws Exception {
        assertEquals(login.getString(R.string.hint_username), ((EditText) login.findViewById(R.id.userName)).getHint().toString());
        signIn("ben@example.com", "secret2");
        until(() -> UserAccount.findByProviderId("7") != null);
        UserAccount account = UserAccount.findByProviderId("7");
        assertEquals("m-101", account.getUserId());
        assertEquals("ben@example.com", account.getEmail());
        // after the sign-in the Legend profile is synced onto the member and the identity kept; the screen closes
        until(() -> login.isFinishing());
        // Reads the member's profile straight from the server. The second of its two accounts must
        // be the Legend link: providerId "7" and card id "101" for member m-101.
        JSONArray accounts = new JSONObject(get(server.baseUrl() + "/profile/m-101/v2")).getJSONArray("accounts");
        assertEquals(2, accounts.length());
        JSONObject linked = accounts.getJSONObject(1);
        assertEquals("7", linked.getString("providerId"));
        assertEquals("101", linked.getJSONObject("partnerProfile").getString("cardId"));
    }

    /**
     * Reads the whole response body as UTF-8; try-with-resources closes the stream even when
     * reading fails.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void anEmptyFieldOrAWrongPasswordSavesNothing() throws Exception {
        // An empty email is rejected locally with the alertUserNameMsg toast, before any request
        // is made.
        signIn("", "secret2");
        android.widget.TextView toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(login.getString(R.string.alertUserNameMsg), toast.getText().toString());

        signIn("ben@example.com", "wrong");
        String title = login.getString(R.string.login_request_text_2);
        String message = login.getString(R.string.login_request_text);
        // The wrong-password answer arrives asynchronously, so the test polls until a shown dialog
        // holds both the title and the message strings. Afterwards no account exists for provider
        // 7.
        until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> MfScheduleTest.findText(d.getWindow().getDecorView(), title)
                && MfScheduleTest.findText(d.getWindow().getDecorView(), message)));
        assertNull(UserAccount.findByProviderId("7"));
    }

    @Test
    public void theWebSignInHandsItsTokenBackAndTheAccountIsKept() throws Exception {
        login.findViewById(R.id.button1).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult web = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(LegendAzureLoginActivity.class.getName(), web.intent.getComponent().getClassName());
        LegendAzureLoginActivity page = Robolectric.buildActivity(LegendAzureLoginActivity.class, web.intent).setup().get();

        // the sign-in page ends on the app's callback with the member's token (the token the back-end issues them)
        String token = new JSONObject(post(server.baseUrl() + "/legend/token",
                "grant_type=password&username=cara%40example.com&password=secret3")).getString("access_token");
        // Drives the page's WebViewClient directly with the mfalegend callback URL carrying
        // AuthToken and Code, standing in for the browser redirect.
        WebView webView = (WebView) page.findViewById(R.id.web_view_aw);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mfalegend://oauth-callback?AuthToken=" + token + "&Code=c-1");
        assertTrue(page.isFinishing());
        // Robolectric does not pass results between separately built activities, so the page's
        // result code and intent are handed to the login screen by hand.
        login.onActivityResult(2, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

        until(() -> UserAccount.findByProviderId("7") != null);
        UserAccount account = UserAccount.findByProviderId("7");
        assertEquals("m-102", account.getUserId());
        assertEquals("cara@example.com", account.getEmail());
        assertNotNull(account.getToken());
    }

    /**
     * Posts the form body as UTF-8; getInputStream sends the request and returns the response body
     * as a string.
     */
    private static String post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
