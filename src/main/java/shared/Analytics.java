package shared;

import android.view.View;
import android.view.ViewGroup;

/** The app's {@link analytics.Analytics} helpers under the names these files use. */
public final class Analytics {
    private Analytics() {
    }

    /** A flag of the app's preferences. */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return analytics.Analytics.getBoolean(key, defaultValue);
    }

    public static View inflate(ViewGroup from, int layoutId, ViewGroup root, boolean attachToRoot) {
        return analytics.Analytics.inflate(from, layoutId, root, attachToRoot);
    }
}
