package common;

import android.view.View;
import android.view.ViewGroup;

/** The shared helpers of analytics.Analytics under the names these files use; each hands on to it. */
public final class Analytics {

    private Analytics() {
    }

    /** A flag stored in the app's preferences. */
    public static boolean getBooleanPreference(String key, boolean defaultValue) {
        return analytics.Analytics.getBoolean(key, defaultValue);
    }

    public static View inflate(ViewGroup from, int layoutId, ViewGroup root, boolean attachToRoot) {
        return analytics.Analytics.inflate(from, layoutId, root, attachToRoot);
    }

    public static String concat(String first, String second) {
        return analytics.Analytics.concat(first, second);
    }

    /** The builder's text followed by the value and the end. */
    public static String appendToString(StringBuilder builder, Object value, String end) {
        return analytics.Analytics.buildString(builder, value, end);
    }
}
