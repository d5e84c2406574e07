package com.albelix.module;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Module that opens another app: by its package, else its store page; ssoSettingsId and
 * ssoExtraParams say how the user is signed in to it.
 */
public class NativeAppModule extends Module {
    private String androidPackageName;
    private String friendlyName;
    private String playStoreUrl;
    private String ssoSettingsId;
    public String androidTargetUrl;
    public HashMap<String, String> ssoExtraParams = new HashMap<>();

    public NativeAppModule() {
    }

    public NativeAppModule(JSONObject json) throws JSONException {
        readIO(json);
    }

    /** Each key is read on its own, so a missing key leaves only that field unchanged. */
    @Override
    public void readIO(JSONObject json) throws JSONException {
        super.readIO(json);
        if (json == null) {
            return;
        }
        try {
            this.androidPackageName = json.getString("androidPackageName");
        } catch (JSONException e) {
        }
        try {
            this.friendlyName = json.getString("friendlyName");
        } catch (JSONException e) {
        }
        try {
            this.playStoreUrl = json.getString("playStoreUrl");
        } catch (JSONException e) {
        }
        try {
            this.ssoSettingsId = json.getString("ssoSettingsId");
        } catch (JSONException e) {
        }
        try {
            this.androidTargetUrl = json.getString("androidTargetUrl");
        } catch (JSONException e) {
        }
        try {
            JSONObject params = json.getJSONObject("ssoExtraParams");
            for (Iterator<String> it = params.keys(); it.hasNext(); ) {
                String key = it.next();
                ssoExtraParams.put(key, params.getString(key));
            }
        } catch (JSONException e) {
        }
    }

    public String getAndroidPackageName() {
        return androidPackageName;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }

    public String getAndroidTargetUrl() {
        return androidTargetUrl;
    }

    public String getSsoSettingsId() {
        return ssoSettingsId;
    }

    /** Adds the SSO parameters of a token answer (a JSON object of strings) to the module's. */
    public void setSsoExtraParams(JSONObject params) {
        try {
            for (Iterator<String> it = params.keys(); it.hasNext(); ) {
                String key = it.next();
                ssoExtraParams.put(key, params.getString(key));
            }
        } catch (JSONException e) {
        }
    }

    public void addExtraParams(String key, String value) {
        ssoExtraParams.put(key, value);
    }

    public HashMap<String, String> getSsoExtraParams() {
        return ssoExtraParams;
    }
}
