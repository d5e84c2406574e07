package com.albelix.trainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

import com.albelix.myfitapplib.App;
import com.albelix.module.WebModule;
import com.albelix.myfitapplib.R;
import com.albelix.splash.DeviceKeyStore;
import com.albelix.trainer.model.Trainer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/** The staff (trainer) sign-in screen against the back-end replacement's cockpit/login. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // OkHttp then uses the JDK's TLS, as on a plain JVM
public class TrainerLoginActivityTest {
    @Rule
    public final DeviceKeyStore keyStore = new DeviceKeyStore(); // the app's token for its own back-end

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        Club club = new Club();
        club.accountId = "a-1";
        AppSettings.getInstance().currentClub = club;
        Trainer.remove();
        server = BackendServer.start(0);
        // the serverless API's URLs, as the app config stores them (a refused sign-in renews the
        // app's developer token through the two others)
        // (both stores: the settings object the app keeps reads its own, kept from earlier tests)
        for (SharedPreferences prefs : new SharedPreferences[] {
                App.instance.getSharedPreferences("com.myfitapp.config", Context.MODE_PRIVATE),
                AppSettings.getInstance().getPreferences()}) {
            prefs.edit()
                    .putString("SHARED_PREFERENCE_SL_PRIVATE_AUTH_URL", server.baseUrl())
                    .putString("SHARED_PREFERENCE_SL_API_URL", server.baseUrl())
                    .putString("SHARED_PREFERENCE_SL_PUBLIC_AUTH_URL", server.baseUrl() + "/oauth/token").commit();
        }
    }

    @After
    public void tearDown() {
        Trainer.remove();
        server.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Opens the screen; once it shows the club account's staff sign-in settings, the member signs in. */
    private TrainerLoginActivity signIn(String user, String password) throws InterruptedException {
        TrainerLoginActivity screen = Robolectric.buildActivity(TrainerLoginActivity.class).setup().get();
        // the club account's staff sign-in texts
        TextView loginText = screen.findViewById(R.id.loginText);
        await(() -> "Staff sign-in for Springfield Fitness".equals(loginText.getText().toString())
                && screen.findViewById(R.id.btnLogin).hasOnClickListeners());
        ((EditText) screen.findViewById(R.id.userName)).setText(user);
        ((EditText) screen.findViewById(R.id.editTextPassword)).setText(password);
        screen.findViewById(R.id.btnLogin).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }

    @Test
    public void aTrainerSignsInAndIsKeptForTheClub() throws Exception {
        signIn("coach.kim", "whistle9");
        Trainer trainer = Trainer.getFromLocalStore();
        assertEquals("t-1", trainer.getId());
        assertEquals("Kim", trainer.getFirstName());
        assertEquals("whistle9", trainer.getPassword()); // the request writes the password in
    }

    @Test
    public void aWrongPasswordIsRefusedAndNothingIsKept() throws Exception {
        signIn("coach.kim", "whistle8");
        assertNull(Trainer.getFromLocalStore());
        assertEquals("The user name or password is wrong.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aSignedInTrainerOpensTheCockpit() throws Exception {
        signIn("coach.kim", "whistle9");
        WebModule module = new WebModule();
        module.setWebViewUrl(server.baseUrl() + "/cockpit/schedule");
        Intent intent = new Intent(App.instance, CockpitWebViewActivity.class)
                .putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(WebModule.class, module));
        CockpitWebViewActivity cockpit = Robolectric.buildActivity(CockpitWebViewActivity.class, intent).setup().get();
        // the trainer's sign-in is renewed, then the cockpit page is posted the trainer's form login
        await(() -> cockpit.isFormLogin);
        assertEquals(server.baseUrl() + "/cockpit/schedule", cockpit.webViewUrl);
    }
}
