package app.prefs;

import app.club.AppSettings;

/** Reads values stored in the app's preferences. */
public final class PreferenceUtils {

    private PreferenceUtils() {
    }

    /** The stored flag, or defaultValue when the key is missing. */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return AppSettings.getInstance().getPreferences().getBoolean(key, defaultValue);
    }
}
