/*
 * Tests GSLoginActivity opened directly with a module (id 71, type 7, identityProviderId 5) and an
 * empty Site2 in its extras. The GS API URL and key, and the private auth URL, point at a local
 * BackendServer. Each test types credentials and taps login, then watches screen.session2. It is
 * set for the right password and stays null for a wrong one or an empty username. After a success,
 * the test also checks the activity result and the member's linked accounts read back from the
 * server.
 */
package com.albelix.gsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import app.club.AppSettings;
import app.club.Club;
import app.parcel.ParcelUtils;
import backend.BackendServer;
import com.albelix.gsActivity.entity.Site2;
import com.albelix.module.Module;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.splash.DeviceKeyStore;

import java.io.InputStream;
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
import org.robolectric.shadows.ShadowToast;

/** The GS sign-in screen as a class's detail screen opens it, against the back-end replacement. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GSLoginActivityTest {
    /** The identity request after the sign-in carries the app's anonymous token, which the device keeps in its key store. */
    @Rule
    public final DeviceKeyStore keyStore = new DeviceKeyStore();
    /**
     * Started in setUp and stopped in tearDown for each test.
     */
    private BackendServer server;
    /**
     * The sign-in screen all three tests drive.
     */
    private GSLoginActivity screen;

    @Before
    public void setUp() throws Exception {
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        server = BackendServer.start(0);
        // The GS API base URL and key "gs-module" go only into AppSettings' preferences; the
        // private auth URL goes into both stores below.
        AppSettings.getInstance().getPreferences().edit().putString("SHARED_PREFERENCE_GS_API", server.baseUrl())
                .putString("SHARED_PREFERENCE_GS_API_KEY", "gs-module").commit();
        for (SharedPreferences prefs : new SharedPreferences[] {
                App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE),
                AppSettings.getInstance().getPreferences()}) {
            prefs.edit().putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl()).commit();
        }
        // org.json's parser accepts this lenient JSON with unquoted keys and single-quoted
        // strings.
        Module module = Module.getModule(new JSONObject("{id:71,type:7,name:'Classes',identityProviderId:5}"));
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GSLoginActivity.class);
        // The module is wrapped with ParcelUtils under the same key that ESLoginTest unwraps with
        // ParcelUtils.unwrap.
        intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(Module.class, module));
        // A Site2 built with no data is all the screen receives as its site.
        intent.putExtra("SITE_PARCEL_KEY", new Site2());
        screen = Robolectric.buildActivity(GSLoginActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void signIn(String user, String password) {
        ((EditText) screen.findViewById(R.id.usernameEditText2)).setText(user);
        ((EditText) screen.findViewById(R.id.passwordEditText)).setText(password);
        screen.findViewById(R.id.loginButton).performClick();
    }

    /**
     * Polls at most 200 times with 50 ms sleeps, about 10 seconds, idling the main looper each
     * time. It fails with "no answer" if the condition never holds.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    @Test
    public void theRightPasswordSignsTheMemberIn() throws Exception {
        // "secret1" is the password the test expects the server to accept for this email.
        signIn("anna@example.com", "secret1");
        // session2 is set before the screen finishes, so there are two separate waits: one for the
        // session, then one for finishing.
        until(() -> screen.session2 != null);
        assertEquals("m-100", screen.session2.getUserId());
        assertEquals("anna@example.com", screen.session2.getEmail());
        // after the sign-in the identity is kept and the GS profile synced onto the member; the screen closes
        until(() -> screen.isFinishing());
        // The same result code, 4, that ESLoginTest expects after a successful sign-in.
        assertEquals(4, shadowOf(screen).getResultCode());
        JSONArray accounts;
        try (InputStream in = new URL(server.baseUrl() + "/profile/m-100/v2").openStream()) {
            accounts = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("accounts");
        }
        assertEquals(2, accounts.length());
        assertEquals("anna@example.com", accounts.getJSONObject(1).getJSONObject("display").getString("primary"));
        // The synced GS profile shows up as cardId "100" in the partnerProfile of the linked
        // account at index 1.
        assertEquals("100", accounts.getJSONObject(1).getJSONObject("partnerProfile").getString("cardId"));
    }

    @Test
    public void aWrongPasswordShowsTheServersError() throws Exception {
        signIn("anna@example.com", "wrong");
        // The refusal arrives asynchronously as a dialog fragment tagged "loginError".
        until(() -> screen.getFragmentManager().findFragmentByTag("loginError") != null);
        GSLoginActivity.LoginErrorDialogFragment dialog = (GSLoginActivity.LoginErrorDialogFragment)
                screen.getFragmentManager().findFragmentByTag("loginError");
        // The dialog's title comes from its "title" argument.
        assertEquals("Login failed", dialog.getArguments().getString("title"));
        assertEquals(null, screen.session2);
    }

    @Test
    public void anEmptyUserNameIsRefusedBeforeAnythingIsSent() {
        // No polling follows: the empty username must be refused at once with a toast.
        signIn("", "secret1");
        // The toast uses a custom view, so its text is read from the view's R.id.text.
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals("Please enter your username.", text.getText().toString());
        assertEquals(null, screen.session2);
    }
}
