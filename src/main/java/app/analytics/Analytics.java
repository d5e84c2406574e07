/*
 * Gives several names to each of six helpers of analytics.Analytics: the event header, the success
 * and status pair, a request-part value, a detail value, a request's response, and a preference
 * flag. Each method passes its arguments on unchanged and in the same order, so the names within a
 * family behave alike. No state is kept here, and join is the only method that does its own work.
 */
package app.analytics;

import app.api.base.ServerlessRequest;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;

/** The app's {@link analytics.Analytics} helpers under the names these files use; each hands on to it. */
public final class Analytics {

    /**
     * No instances: every member is static.
     */
    private Analytics() {
    }

    /** Puts the event's name under typeKey and the source id under sourceKey in the head. */
    public static void logEvent(AnalyticsEvent event, AnalyticsEventRecorder recorder, String typeKey, String sourceKey, String sourceId) {
        // The keys and the id go through as given; the six names below this one make exactly the
        // same call.
        analytics.Analytics.putEventHeader(event, recorder, typeKey, sourceKey, sourceId);
    }

    public static void prepareEvent(AnalyticsEvent event, AnalyticsEventRecorder recorder, String typeKey, String sourceKey, String sourceId) {
        analytics.Analytics.putEventHeader(event, recorder, typeKey, sourceKey, sourceId);
    }

    public static void putEventHeader(AnalyticsEvent event, AnalyticsEventRecorder recorder, String typeKey, String sourceKey, String sourceId) {
        analytics.Analytics.putEventHeader(event, recorder, typeKey, sourceKey, sourceId);
    }

    public static void putEventHeads(AnalyticsEvent event, AnalyticsEventRecorder recorder, String typeKey, String sourceKey, String sourceId) {
        analytics.Analytics.putEventHeader(event, recorder, typeKey, sourceKey, sourceId);
    }

    public static void putEventType(AnalyticsEvent event, AnalyticsEventRecorder recorder, String typeKey, String sourceKey, String sourceId) {
        analytics.Analytics.putEventHeader(event, recorder, typeKey, sourceKey, sourceId);
    }

    public static void recordEvent(AnalyticsEvent event, AnalyticsEventRecorder recorder, String typeKey, String sourceKey, String sourceId) {
        analytics.Analytics.putEventHeader(event, recorder, typeKey, sourceKey, sourceId);
    }

    public static void track(AnalyticsEvent event, AnalyticsEventRecorder recorder, String typeKey, String sourceKey, String sourceId) {
        analytics.Analytics.putEventHeader(event, recorder, typeKey, sourceKey, sourceId);
    }

    /** Puts the success flag and the http status in the api request part and sends the event. */
    public static void logApiResult(AnalyticsEventRecorder recorder, String successKey, Boolean success, int httpStatus, String statusKey) {
        // The six names from here to trackFields all reach putStatus with the arguments in this
        // order: recorder, successKey, success, httpStatus, statusKey.
        analytics.Analytics.putStatus(recorder, successKey, success, httpStatus, statusKey);
    }

    public static void logResult(AnalyticsEventRecorder recorder, String successKey, Boolean success, int httpStatus, String statusKey) {
        analytics.Analytics.putStatus(recorder, successKey, success, httpStatus, statusKey);
    }

    public static void putDetailAndStatus(AnalyticsEventRecorder recorder, String successKey, Boolean success, int httpStatus, String statusKey) {
        analytics.Analytics.putStatus(recorder, successKey, success, httpStatus, statusKey);
    }

    public static void putResult(AnalyticsEventRecorder recorder, String successKey, Boolean success, int httpStatus, String statusKey) {
        analytics.Analytics.putStatus(recorder, successKey, success, httpStatus, statusKey);
    }

    public static void recordResult(AnalyticsEventRecorder recorder, String successKey, Boolean success, int httpStatus, String statusKey) {
        analytics.Analytics.putStatus(recorder, successKey, success, httpStatus, statusKey);
    }

    public static void trackFields(AnalyticsEventRecorder recorder, String successKey, Boolean success, int httpStatus, String statusKey) {
        analytics.Analytics.putStatus(recorder, successKey, success, httpStatus, statusKey);
    }

    /** Puts the value in the api request part and sends the event. */
    public static void addParam(AnalyticsEventRecorder recorder, String key, Object value) {
        // Request-part values go through the library's putValue. The local addParam and putValue
        // call the library methods of the opposite name, so match callers by the part they need,
        // not by the name.
        analytics.Analytics.putValue(recorder, key, value);
    }

    public static void logWithApiParam(AnalyticsEventRecorder recorder, String key, Object value) {
        analytics.Analytics.putValue(recorder, key, value);
    }

    public static void putParam(AnalyticsEventRecorder recorder, String key, Object value) {
        analytics.Analytics.putValue(recorder, key, value);
    }

    public static void putRequestParam(AnalyticsEventRecorder recorder, String key, Object value) {
        analytics.Analytics.putValue(recorder, key, value);
    }

    public static void recordParam(AnalyticsEventRecorder recorder, String key, Object value) {
        analytics.Analytics.putValue(recorder, key, value);
    }

    /** Puts the value in the detail part and sends the event. */
    public static void logWithDetail(AnalyticsEventRecorder recorder, String key, Object value) {
        // Detail values go through the library's addParam, so the local putValue below is the
        // detail-part call, not the request-part one.
        analytics.Analytics.addParam(recorder, key, value);
    }

    public static void putValue(AnalyticsEventRecorder recorder, String key, Object value) {
        analytics.Analytics.addParam(recorder, key, value);
    }

    /** Adds the request's timing, path and outcome and sends the event. */
    public static void logRequest(AnalyticsEventRecorder recorder, ServerlessRequest request, boolean success) {
        // All four names reach recordResponse with the recorder, the request and the success flag
        // unchanged.
        analytics.Analytics.recordResponse(recorder, request, success);
    }

    public static void logResponse(AnalyticsEventRecorder recorder, ServerlessRequest request, boolean success) {
        analytics.Analytics.recordResponse(recorder, request, success);
    }

    public static void putRequest(AnalyticsEventRecorder recorder, ServerlessRequest request, boolean success) {
        analytics.Analytics.recordResponse(recorder, request, success);
    }

    public static void trackRequest(AnalyticsEventRecorder recorder, ServerlessRequest request, boolean success) {
        analytics.Analytics.recordResponse(recorder, request, success);
    }

    /** A flag stored in the app's preferences. */
    public static boolean getBoolean(String key, boolean defaultValue) {
        // Returns the library's answer unchanged; the default is passed on for it to apply.
        return analytics.Analytics.getBoolean(key, defaultValue);
    }

    public static String join(String first, Object second) {
        // Plain string concatenation: join("id", 5) gives "id5", and a null in either argument
        // shows up as the text "null".
        return first + second;
    }
}
