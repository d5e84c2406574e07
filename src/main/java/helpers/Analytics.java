package helpers;

import android.view.View;
import android.view.ViewGroup;

import app.api.base.ServerlessRequest;

import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;

/** The app's {@link analytics.Analytics} helpers under the names these files use. */
public final class Analytics {
    private Analytics() {
    }

    /** Puts the event type and source in the event's head. */
    public static void putEventAndSource(AnalyticsEvent event, AnalyticsEventRecorder recorder, String typeKey, String sourceKey, String sourceId) {
        analytics.Analytics.trackEvent(event, recorder, typeKey, sourceKey, sourceId);
    }

    /** Puts the value in the api request part and sends the event. */
    public static void putAndRecord(AnalyticsEventRecorder recorder, String key, Object value) {
        analytics.Analytics.putValue(recorder, key, value);
    }

    public static void recordWithParam(AnalyticsEventRecorder recorder, String key, Object value) {
        analytics.Analytics.putValue(recorder, key, value);
    }

    /** Puts the success flag and the http status in the api request part and sends the event. */
    public static void putStatusAndRecord(AnalyticsEventRecorder recorder, String successKey, Boolean success, int httpStatus, String statusKey) {
        analytics.Analytics.putStatus(recorder, successKey, success, httpStatus, statusKey);
    }

    /** Puts the request's response in the event and sends it. */
    public static void addResponseAndRecord(AnalyticsEventRecorder recorder, ServerlessRequest request, boolean success) {
        analytics.Analytics.recordResponse(recorder, request, success);
    }

    public static String concat(StringBuilder builder, Object middle, String end) {
        return analytics.Analytics.buildString(builder, middle, end);
    }

    public static View inflate(ViewGroup from, int layoutId, ViewGroup root, boolean attachToRoot) {
        return analytics.Analytics.inflate(from, layoutId, root, attachToRoot);
    }
}
