/*
 * Checks when the splash fetches a new anonymous token instead of reusing the stored one. Each
 * case stores a hand-built token with chosen issue and expiry times, then reads the first step a
 * fresh splash records. storeToken encrypts under the same key-store alias the token step uses, so
 * the splash can read it back.
 */
package com.albelix.splash;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import app.club.AppSettings;
import com.albelix.utils.AppUtils;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.crypto.SecretKey;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** When the splash renews the stored anonymous token before using it. */
@RunWith(RobolectricTestRunner.class)
public class SplashTokenExpiryTest {
    @Rule
    public final DeviceKeyStore keyStore = new DeviceKeyStore();

    /** Stores a token as the token step does: encrypted with the key store's key. */
    private static void storeToken(long issued, long expires) throws Exception {
        // Times are seconds since the epoch, as JWT iat and exp claims are.
        String claims = new JSONObject().put("iat", issued).put("exp", expires).toString();
        // The payload segment is base64url without padding or line breaks, as JWT segments are,
        // and the signature segment is left empty.
        String token = "e30." + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + ".";
        KeyStore store = KeyStore.getInstance("AndroidKeyStore");
        store.load(null);
        // The key is created only when absent, so later calls in the same test reuse it and each
        // stored token stays readable.
        if (!store.containsAlias("MF_Proxy_AccessTokenkey")) {
            AppUtils.createAccessTokenKey();
        }
        String encrypted = AppUtils.encryptAesGcm(token, (SecretKey) store.getKey("MF_Proxy_AccessTokenkey", null));
        AppSettings.getInstance().getEditor().putString("SHARED_PREFERENCE_ANONYMOUS_TOKEN", encrypted).commit();
    }

    private static String firstStep() throws Exception {
        return Robolectric.buildActivity(SplashActivity.class).setup().get().executedTasks.getString(0);
    }

    @Test
    public void aTokenIsRenewedInItsLastMinuteUnlessItLivesTwoMinutesOrLess() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // Lifetime 3600 s with 30 s left falls in the last minute, so the splash renews the token
        // first.
        storeToken(now - 3570, now + 30); // an hour's token, 30 s left
        assertEquals("anonymousAuthentication", firstStep());

        // Lifetime 100 s with 30 s left: a token living two minutes or less is reused, so config
        // loading comes first.
        storeToken(now - 70, now + 30); // a 100 s token, 30 s left
        assertEquals("appConfigCalled", firstStep());

        storeToken(now - 100, now - 1); // ended
        assertEquals("anonymousAuthentication", firstStep());
    }
}
