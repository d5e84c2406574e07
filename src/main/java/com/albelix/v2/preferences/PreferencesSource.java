/*
 * Gives the preferences screen access to string resources and to the stored developer-settings
 * flag, both through the context passed in.
 */
package com.albelix.v2.preferences;

import app.parcel.ParcelMapUtils;

import android.content.Context;
import android.content.SharedPreferences;

import com.albelix.myfitapplib.Preferences;

public final class PreferencesSource implements ResourceSource {
    private final Context appContext;
    /**
     * The context given here is held for the object's whole lifetime.
     */
    public PreferencesSource(Context appContext) {
        ParcelMapUtils.checkParameterNotNull(appContext, "appContext");
        this.appContext = appContext;
    }

    /**
     * Reads the int under "settings_developer" from the private "MYFITAPP_PREFS" store. A missing
     * key reads as 0, so only a stored non-zero value enables developer settings.
     */
    public final boolean isDeveloperSettingsEnabled() {
        Context context = this.appContext;
        int defaultFlag = Preferences.DEFAULT_FLAG;
        String prefsName = "MYFITAPP_PREFS";
        int defaultMode = Context.MODE_PRIVATE;

        SharedPreferences prefs = context.getSharedPreferences(prefsName, defaultMode);
        int developerEnabledFlag = prefs.getInt("settings_developer", 0);

        return developerEnabledFlag != 0;
    }

    @Override
    public String getString(int resId) {
        String value = this.appContext.getString(resId);
        ParcelMapUtils.checkNotNullValue(value, "getString(...)");
        return value;
    }
}
