package app.common;

import android.view.View;
import android.view.ViewGroup;

import app.api.base.ServerlessRequest;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;

/**
 * The analytics and small helpers these screens call, under the names they use; each hands on
 * to analytics.Analytics.
 */
public final class Analytics {

    private Analytics() {
    }

    /** Puts the event's name and the source id in the event's head. */
    public static void putEventHeaders(AnalyticsEvent event, AnalyticsEventRecorder recorder, String typeKey, String sourceKey, String sourceId) {
        analytics.Analytics.putEventHeader(event, recorder, typeKey, sourceKey, sourceId);
    }

    public static void putEventType(AnalyticsEvent event, AnalyticsEventRecorder recorder, String typeKey, String sourceKey, String sourceId) {
        analytics.Analytics.putEventHeader(event, recorder, typeKey, sourceKey, sourceId);
    }

    /** Puts the value in the api request part and sends the event. */
    public static void putAndRecord(AnalyticsEventRecorder recorder, String key, Object value) {
        analytics.Analytics.putValue(recorder, key, value);
    }

    /** Adds the request's timing, path and outcome and sends the event. */
    public static void recordResponse(AnalyticsEventRecorder recorder, ServerlessRequest request, boolean success) {
        analytics.Analytics.recordResponse(recorder, request, success);
    }

    /** A flag stored in the app's preferences. */
    public static boolean getBooleanSetting(String key, boolean defaultValue) {
        return analytics.Analytics.getBoolean(key, defaultValue);
    }

    /** Appends middle and end to the builder and returns its whole text. */
    public static String concat(StringBuilder builder, Object middle, String end) {
        return analytics.Analytics.buildString(builder, middle, end);
    }

    public static View inflate(ViewGroup from, int layoutId, ViewGroup root, boolean attachToRoot) {
        return analytics.Analytics.inflate(from, layoutId, root, attachToRoot);
    }
}
