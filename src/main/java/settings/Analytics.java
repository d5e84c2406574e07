package settings;

/**
 * Reads the app configuration flags that AppSettings stores in its preferences, such as
 * "isBottomNavBarEnabled"; hands on to {@link analytics.Analytics}.
 */
public final class Analytics {
    private Analytics() {
    }

    public static Boolean getBoolean(String key, boolean defaultValue) {
        return analytics.Analytics.getBoolean(key, defaultValue);
    }
}
