package settings;

import app.club.AppSettings;

/**
 * Reads the app configuration flags that AppSettings stores in its preferences, such as
 * "isBottomNavBarEnabled".
 */
public final class Analytics {
    private Analytics() {
    }

    public static Boolean getBoolean(String key, boolean defaultValue) {
        return AppSettings.getInstance().getPreferences().getBoolean(key, defaultValue);
    }
}
