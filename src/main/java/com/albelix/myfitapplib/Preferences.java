/*
 * Settings screen built from R.xml.preferences over the MYFITAPP_PREFS file, plus static helpers
 * that resolve server URLs. The server URL is the settings_server_url preference, falling back to
 * the server_urls array entry picked by the setting_server string resource. getBaseUrl then maps
 * that server URL to an API base by looking for the qa1 to qa6 markers in order, else the
 * production base.
 */
package com.albelix.myfitapplib;

import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import app.sso.PreferenceClickListener;

/**
 * Preference class
 */

public class Preferences extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final int DEFAULT_FLAG = 0;
    public PreferenceScreen screen;

    public static String getServerUrl(final ContextWrapper ctxw) {
        // setting_server must parse as an int and be a valid index into server_urls. For example,
        // "0" picks the first entry.
        int serverArrId = Integer.parseInt(App.getContext().getString(R.string.setting_server));
        return ctxw.getSharedPreferences("MYFITAPP_PREFS", MODE_PRIVATE).getString("settings_server_url", ctxw.getResources().getStringArray(R.array.server_urls)[serverArrId]);
    }
    /** The app server's URL that relative paths, such as a module's banner image, are joined to. */
    public static String getAppUrl(final App ctxw) {
        return getServerUrl(ctxw);
    }

    /** The app back-end's API base URL (the same as getBaseUrl). */
    public static String getApiUrl(final App ctxw) {
        return getBaseUrl(ctxw);
    }

    public static String getBaseUrl(final App ctxw) {
        int serverArrId = Integer.parseInt(App.getContext().getString(R.string.setting_server));

        String serverUrl = ctxw.getSharedPreferences("MYFITAPP_PREFS", MODE_PRIVATE).getString("settings_server_url", ctxw.getResources().getStringArray(R.array.server_urls)[serverArrId]);

        // The first marker found wins, so a URL containing "qa12" matches "qa1" and returns the
        // qa1 base. A URL with none of the markers gets the production base.
        if(serverUrl.contains("qa1")){
            return "https://qa1-frontdesk.booking-service.example/api/v1";
        }else if(serverUrl.contains("qa2")){
            return "https://qa2-frontdesk.booking-service.example/api/v1";
        }else if(serverUrl.contains("qa3")){
            return "https://qa3-frontdesk.booking-service.example/api/v1";
        }else if(serverUrl.contains("qa4")){
            return "https://qa4-frontdesk.booking-service.example/api/v1";
        }else if(serverUrl.contains("qa5")){
            return "https://qa5-frontdesk.booking-service.example/api/v1";
        }else if(serverUrl.contains("qa6")){
            return "https://qa6-frontdesk.booking-service.example/api/v1";
        }else{
            return "https://frontdesk.booking-service.example/api/v1";
        }

    }

    @Override
    @SuppressWarnings("deprecation")
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The file name must be set before addPreferencesFromResource, so the inflated preferences
        // read and write MYFITAPP_PREFS.
        getPreferenceManager().setSharedPreferencesName("MYFITAPP_PREFS");
        addPreferencesFromResource(R.xml.preferences);

        SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        // Registered here and unregistered in onDestroy, so the listener is only attached while
        // this activity exists.
        prefs.registerOnSharedPreferenceChangeListener(this);

        screen = getPreferenceScreen();
        PreferenceCategory pc = (PreferenceCategory) screen.findPreference("account_settings_group");
        screen.findPreference("settings_ez_booking_logout");
        android.preference.Preference gsbsetting=screen.findPreference("settings_gs_booking_logout");
        // The GS booking logout entry is the only one given a click handler here.
        gsbsetting.setOnPreferenceClickListener(new PreferenceClickListener(this));
        screen.findPreference("settings_push_group");

        // setup the version field
        android.preference.Preference pVersion  = screen.findPreference("about_version");
        // Reads the version from App.instance, which App.onCreate has set by the time any activity
        // starts.
        pVersion.setSummary(App.instance.getVersionName());

    }

    @Override
    public final void onDestroy() {
        SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,String key) {


    }

}
