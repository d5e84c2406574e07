/*
 * Builds and handles the unauthenticated request to the server's /auth/anonymous endpoint.
 * addCommonParams fills the body with a timestamp, a random request id, an HMAC-SHA256 signature
 * over both, the app version and a device id that is kept in preferences across requests.
 * handleSuccessResponse reads the returned token, encrypts it with an AES-GCM key held in the
 * Android Keystore and saves the ciphertext in preferences before passing the response on. Success
 * and failure both go to the callback given to the constructor, and only when it is not null.
 */
package com.albelix.utils;

import app.api3.ApiError;
import app.api3.AuthenticatedRequest;
import app.api3.Callback;
import app.club.AppSettings;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;
import app.api.module.AppHelper;

import java.security.KeyStore;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class AnonymousAuthRequest extends AuthenticatedRequest {
    public AnonymousAuthRequest(Callback callback2) {
        super(callback2);
        this.requiresAuth = false;
        System.out.println("Initialising of anonymous ========================== : ");
        // The endpoint is appended to the base URL from Preferences, so it follows whichever base
        // URL is stored there.
        this.url = Preferences.getBaseUrl(App.instance).concat("/auth/anonymous");
        this.logTag = "MFA1000";
        this.method = 1;
    }

    public final void notifyFailure(ApiError wrapperError2) {
        Callback callback2 = this.callback;
        if (callback2 != null) {
            // The callback gets the request's own getError() value; the wrapperError2 argument is
            // not read.
            callback2.onFailure2(this, getError());
        }
    }

    public final void handleSuccessResponse(JSONObject response) {
        Callback callback2 = this.callback;
        try {
            // A response without a string "token" throws here and reaches the callback as a
            // failure instead of a success.
            String token = response.getString("token");
            try {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load((KeyStore.LoadStoreParameter) null);
                // The key is generated only when the alias is absent, so every saved token is
                // encrypted under the same key for as long as that alias exists.
                if (!keyStore.containsAlias("MF_Proxy_AccessTokenkey")) {
                    AppUtils.createAccessTokenKey();
                }
                KeyStore androidKeyStore = KeyStore.getInstance("AndroidKeyStore");
                androidKeyStore.load((KeyStore.LoadStoreParameter) null);
                String encryptedData = AppUtils.encryptAesGcm(token, (SecretKey) androidKeyStore.getKey("MF_Proxy_AccessTokenkey", (char[]) null));
                AppSettings instance = AppSettings.getInstance();
                instance.getEditor().putString("SHARED_PREFERENCE_ANONYMOUS_TOKEN", encryptedData);
                instance.getEditor().commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (callback2 != null) {
                callback2.onSuccess(this, response);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            System.out.println("Initialising of anonymous Error after succ  catch  ========================== : ");
            if (callback2 != null) {
                callback2.onFailure2(this, getError());
            }
        }
    }

    public final void addCommonParams() {
        super.addCommonParams();
        // wrapperKey is cleared after the superclass has added its params, so whatever the
        // superclass set there does not survive.
        this.wrapperKey = null;
        putString2("platform", "Android");
        String format = String.valueOf(System.currentTimeMillis());
        putString2("timeStamp", format);
        String str2 = UUID.randomUUID().toString();
        putString2("requestId", str2);
        String str3 = StorageType.Companion.switchAndProcess(Preferences.getServerUrl(App.instance));
        String str = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(format);
            sb.append("-");
            sb.append(str2);
            String data = sb.toString();
            // The signature covers "<timeStamp>-<requestId>" and is keyed with the UTF-8 bytes of
            // the string that switchAndProcess derives from the server URL.
            Mac hmac = Mac.getInstance("HmacSHA256");
            hmac.init(new SecretKeySpec(str3.getBytes("UTF-8"), "HmacSHA256"));
            byte[] hash = hmac.doFinal(data.getBytes("UTF-8"));
            StringBuilder hexString = new StringBuilder();
            for (byte b : hash) {
                // Each byte becomes two lowercase hex digits: b & 255 turns -1 into 255 ("ff"),
                // and a single digit such as "a" for 0x0a gets a leading zero, giving "0a", so the
                // 32-byte digest yields 64 characters.
                String hex = Integer.toHexString(b & 255);
                if (hex.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hex);
            }
            str = hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If any signing step threw, str is still null when it is put here.
        putString2("appKeyHash", str);
        putString2("appVersion", App.instance.getVersionName());
        putString2("deviceInfo", "test");
        AppSettings instance = AppSettings.getInstance();
        String deviceUUID = instance.getPreferences().getString("SHARED_PREFERENCE_DEVICE_UUID_FOR_ALL_REQUEST", (String) null);
        // The first request stores AppHelper.sDeviceId in preferences, and later requests reuse
        // that stored value, so deviceId stays fixed even if sDeviceId changes.
        if (deviceUUID == null) {
            new AppHelper(App.instance);
            instance.getEditor().putString("SHARED_PREFERENCE_DEVICE_UUID_FOR_ALL_REQUEST", AppHelper.sDeviceId.toString());
            instance.getEditor().commit();
            deviceUUID = AppHelper.sDeviceId.toString();
        }
        putString2("deviceId", deviceUUID);
        // The x-mfa-aid header is added only when an installation id is present.
        if (AppSettings.getInstallationId() != null) {
            this.addHeader("x-mfa-aid", AppSettings.getInstallationId());
        }
    }
}
