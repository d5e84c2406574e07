package app.analytics;

import app.api.base.ServerlessRequest;
import app.club.AppSettings;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;

/**
 * Small shared helpers: filling and sending analytics events, reading stored flags and joining
 * strings.
 */
public final class Analytics {

    private Analytics() {
    }

    /** Puts the event's name under typeKey and the source id under sourceKey in the head. */
    private static void putHead(AnalyticsEvent event, AnalyticsEventRecorder recorder, String typeKey, String sourceKey, String sourceId) {
        recorder.putHeadParam(event.getValue(), typeKey);
        recorder.putHeadParam(sourceId, sourceKey);
    }

    public static void logEvent(AnalyticsEvent event, AnalyticsEventRecorder recorder, String typeKey, String sourceKey, String sourceId) {
        putHead(event, recorder, typeKey, sourceKey, sourceId);
    }

    public static void prepareEvent(AnalyticsEvent event, AnalyticsEventRecorder recorder, String typeKey, String sourceKey, String sourceId) {
        putHead(event, recorder, typeKey, sourceKey, sourceId);
    }

    public static void putEventHeader(AnalyticsEvent event, AnalyticsEventRecorder recorder, String typeKey, String sourceKey, String sourceId) {
        putHead(event, recorder, typeKey, sourceKey, sourceId);
    }

    public static void putEventHeads(AnalyticsEvent event, AnalyticsEventRecorder recorder, String typeKey, String sourceKey, String sourceId) {
        putHead(event, recorder, typeKey, sourceKey, sourceId);
    }

    public static void putEventType(AnalyticsEvent event, AnalyticsEventRecorder recorder, String typeKey, String sourceKey, String sourceId) {
        putHead(event, recorder, typeKey, sourceKey, sourceId);
    }

    public static void recordEvent(AnalyticsEvent event, AnalyticsEventRecorder recorder, String typeKey, String sourceKey, String sourceId) {
        putHead(event, recorder, typeKey, sourceKey, sourceId);
    }

    public static void track(AnalyticsEvent event, AnalyticsEventRecorder recorder, String typeKey, String sourceKey, String sourceId) {
        putHead(event, recorder, typeKey, sourceKey, sourceId);
    }

    /** Puts the success flag and the http status in the api request part and sends the event. */
    private static void putStatusAndRecord(AnalyticsEventRecorder recorder, String successKey, Boolean success, int httpStatus, String statusKey) {
        recorder.putApiRequestParam(success, successKey);
        recorder.putApiRequestParam(httpStatus, statusKey);
        recorder.recordEvent();
    }

    public static void logApiResult(AnalyticsEventRecorder recorder, String successKey, Boolean success, int httpStatus, String statusKey) {
        putStatusAndRecord(recorder, successKey, success, httpStatus, statusKey);
    }

    public static void logResult(AnalyticsEventRecorder recorder, String successKey, Boolean success, int httpStatus, String statusKey) {
        putStatusAndRecord(recorder, successKey, success, httpStatus, statusKey);
    }

    public static void putDetailAndStatus(AnalyticsEventRecorder recorder, String successKey, Boolean success, int httpStatus, String statusKey) {
        putStatusAndRecord(recorder, successKey, success, httpStatus, statusKey);
    }

    public static void putResult(AnalyticsEventRecorder recorder, String successKey, Boolean success, int httpStatus, String statusKey) {
        putStatusAndRecord(recorder, successKey, success, httpStatus, statusKey);
    }

    public static void recordResult(AnalyticsEventRecorder recorder, String successKey, Boolean success, int httpStatus, String statusKey) {
        putStatusAndRecord(recorder, successKey, success, httpStatus, statusKey);
    }

    public static void trackFields(AnalyticsEventRecorder recorder, String successKey, Boolean success, int httpStatus, String statusKey) {
        putStatusAndRecord(recorder, successKey, success, httpStatus, statusKey);
    }

    /** Puts the value in the api request part and sends the event. */
    private static void putApiAndRecord(AnalyticsEventRecorder recorder, String key, Object value) {
        recorder.putApiRequestParam(value, key);
        recorder.recordEvent();
    }

    public static void addParam(AnalyticsEventRecorder recorder, String key, Object value) {
        putApiAndRecord(recorder, key, value);
    }

    public static void logWithApiParam(AnalyticsEventRecorder recorder, String key, Object value) {
        putApiAndRecord(recorder, key, value);
    }

    public static void putParam(AnalyticsEventRecorder recorder, String key, Object value) {
        putApiAndRecord(recorder, key, value);
    }

    public static void putRequestParam(AnalyticsEventRecorder recorder, String key, Object value) {
        putApiAndRecord(recorder, key, value);
    }

    public static void recordParam(AnalyticsEventRecorder recorder, String key, Object value) {
        putApiAndRecord(recorder, key, value);
    }

    /** Puts the value in the detail part and sends the event. */
    private static void putDetailAndSend(AnalyticsEventRecorder recorder, String key, Object value) {
        recorder.putDetailParam(value, key);
        recorder.recordEvent();
    }

    public static void logWithDetail(AnalyticsEventRecorder recorder, String key, Object value) {
        putDetailAndSend(recorder, key, value);
    }

    public static void putValue(AnalyticsEventRecorder recorder, String key, Object value) {
        putDetailAndSend(recorder, key, value);
    }

    /** Adds the request's timing, path and outcome and sends the event. */
    private static void putRequestAndRecord(AnalyticsEventRecorder recorder, ServerlessRequest request, boolean success) {
        recorder.addResponseParams(request, success);
        recorder.recordEvent();
    }

    public static void logRequest(AnalyticsEventRecorder recorder, ServerlessRequest request, boolean success) {
        putRequestAndRecord(recorder, request, success);
    }

    public static void logResponse(AnalyticsEventRecorder recorder, ServerlessRequest request, boolean success) {
        putRequestAndRecord(recorder, request, success);
    }

    public static void putRequest(AnalyticsEventRecorder recorder, ServerlessRequest request, boolean success) {
        putRequestAndRecord(recorder, request, success);
    }

    public static void trackRequest(AnalyticsEventRecorder recorder, ServerlessRequest request, boolean success) {
        putRequestAndRecord(recorder, request, success);
    }

    /** A flag stored in the app's preferences. */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return AppSettings.getInstance().getPreferences().getBoolean(key, defaultValue);
    }

    public static String join(String first, Object second) {
        return first + second;
    }
}
