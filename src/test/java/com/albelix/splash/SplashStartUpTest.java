package com.albelix.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.account.UserAccount;
import app.club.AppSettings;
import backend.BackendServer;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AppUtils;
import keystore.AndroidKeyStoreProvider;

import java.security.Security;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The splash's start-up against the stub back-end, at the app's own https URLs, on a device with
 * its key store: anonymous token, app config, installation, user, then the licence check at app
 * start, which the licence server refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashStartUpTest {
    @Rule
    public final DeviceKeyStore keyStore = new DeviceKeyStore();
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static Dialog refusalShown() throws InterruptedException {
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theSplashRunsItsStepsAndStopsAtTheRefusedLicenceCheck() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog refusal = refusalShown();

        assertEquals("[\"anonymousAuthentication\",\"appConfigCalled\",\"appInstallationCalled\",\"createAnonymousUserCalled\"]",
                splash.executedTasks.toString());
        assertEquals("This licence can't be granted.", ((TextView) refusal.findViewById(android.R.id.message)).getText().toString());
        assertNotEquals(View.VISIBLE, splash.flashMessage.getVisibility());
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // What the steps stored: the installation id and the anonymous user the server gave, and the
        // token, stored encrypted and read back with the key store's key.
        assertTrue(AppSettings.getInstallationId().startsWith("appInstallation-"));
        assertTrue(UserAccount.findMfUser().getUserId().startsWith("user-"));
        String token = AppSettings.getInstance().decryptAnonymousToken();
        assertNotNull(token);
        String stored = AppSettings.getInstance().getPreferences().getString("SHARED_PREFERENCE_ANONYMOUS_TOKEN", null);
        assertFalse(stored.contains(token.substring(0, 10)));
        assertTrue(new JSONObject(AppUtils.decodeJwtPayload(token)).getLong("exp") > System.currentTimeMillis() / 1000);
    }

    @Test
    public void aStartWhoseConfigCannotBeLoadedReusesTheStoredTokenAndOffersARetry() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        refusalShown();
        // The member picks another club: its config is not synced yet. The server can't be reached.
        AppSettings.getInstance().setDefaultClub(42);
        server.stop();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        until(() -> splash.flashMessage.getVisibility() == View.VISIBLE);
        assertEquals("[\"appConfigCalled\"]", splash.executedTasks.toString());
        assertEquals(splash.getString(R.string.re_try), splash.flashMessage.buttonText.getText().toString());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void aStoredTokenWhoseKeyIsGoneIsFetchedAgain() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        refusalShown();
        String first = AppSettings.getInstance().decryptAnonymousToken();
        // The preferences come back (a backup restored) but the key store is a new device's: empty.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStoreProvider());
        assertNull(AppSettings.getInstance().decryptAnonymousToken());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("anonymousAuthentication", splash.executedTasks.getString(0));
        until(() -> AppSettings.getInstance().decryptAnonymousToken() != null);
        assertNotEquals(first, AppSettings.getInstance().decryptAnonymousToken());
    }
}
