package common;

import com.albelix.utils.AnalyticsEventRecorder;

/** Small shared steps: joining two strings, and finishing an analytics event with its outcome. */
public final class Helpers {
    private Helpers() {
    }

    public static String concat(String first, String second) {
        return Analytics.concat(first, second);
    }

    public static void logResult(AnalyticsEventRecorder recorder, String successKey, Boolean success, int httpStatus, String statusKey) {
        app.analytics.Analytics.logResult(recorder, successKey, success, httpStatus, statusKey);
    }
}
