/*
 * Static helpers built on four private routines: putHead fills an analytics event's head, and the
 * other three (api part, detail part, request response) add values and then call recordEvent. Each
 * public method forwards to one routine with its arguments unchanged, so the names in each group
 * are interchangeable. putHead never calls recordEvent, so sending is left to one of the other
 * groups. The class also reads preference flags through AppSettings and joins strings with
 * StringBuilder.
 */
package analytics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.base.ServerlessRequest;
import app.club.AppSettings;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;

/**
 * Small shared helpers: filling and sending analytics events, reading stored flags and joining
 * strings.
 */
public final class Analytics {

    /**
     * Only static members, so the class is never instantiated.
     */
    private Analytics() {
    }

    /** Puts the event's name under typeKey and the source id under sourceKey in the head. */
    private static void putHead(AnalyticsEvent event, AnalyticsEventRecorder recorder, String typeKey, String sourceKey, String sourceId) {
        // putHeadParam takes the value first and the key second, the reverse of this method's
        // key-then-value parameters.
        recorder.putHeadParam(event.getValue(), typeKey);
        recorder.putHeadParam(sourceId, sourceKey);
    }

    /**
     * This method and the six after it all end in putHead and make no recordEvent call.
     */
    public static void trackEvent(AnalyticsEvent event, AnalyticsEventRecorder recorder, String typeKey, String sourceKey, String sourceId) {
        putHead(event, recorder, typeKey, sourceKey, sourceId);
    }

    public static void track(AnalyticsEvent event, AnalyticsEventRecorder recorder, String typeKey, String sourceKey, String sourceId) {
        putHead(event, recorder, typeKey, sourceKey, sourceId);
    }

    public static void putEvent(AnalyticsEvent event, AnalyticsEventRecorder recorder, String typeKey, String sourceKey, String sourceId) {
        putHead(event, recorder, typeKey, sourceKey, sourceId);
    }

    public static void putEventHeader(AnalyticsEvent event, AnalyticsEventRecorder recorder, String typeKey, String sourceKey, String sourceId) {
        putHead(event, recorder, typeKey, sourceKey, sourceId);
    }

    public static void recordEvent(AnalyticsEvent event, AnalyticsEventRecorder recorder, String typeKey, String sourceKey, String sourceId) {
        putHead(event, recorder, typeKey, sourceKey, sourceId);
    }

    public static void recordApiEvent(AnalyticsEvent event, AnalyticsEventRecorder recorder, String typeKey, String sourceKey, String sourceId) {
        putHead(event, recorder, typeKey, sourceKey, sourceId);
    }

    public static void setEvent(AnalyticsEvent event, AnalyticsEventRecorder recorder, String typeKey, String sourceKey, String sourceId) {
        putHead(event, recorder, typeKey, sourceKey, sourceId);
    }

    /** Puts the success flag and the http status in the api request part and sends the event. */
    private static void putStatusAndRecord(AnalyticsEventRecorder recorder, String successKey, Boolean success, int httpStatus, String statusKey) {
        // success is a Boolean object, so it may be null, and it reaches the recorder unchanged.
        recorder.putApiRequestParam(success, successKey);
        recorder.putApiRequestParam(httpStatus, statusKey);
        // Recording runs last so that both values are already in the event when it is sent.
        recorder.recordEvent();
    }

    /**
     * This method and the six after it (through track) all end in putStatusAndRecord.
     */
    public static void addResponseStatus(AnalyticsEventRecorder recorder, String successKey, Boolean success, int httpStatus, String statusKey) {
        putStatusAndRecord(recorder, successKey, success, httpStatus, statusKey);
    }

    public static void putStatus(AnalyticsEventRecorder recorder, String successKey, Boolean success, int httpStatus, String statusKey) {
        putStatusAndRecord(recorder, successKey, success, httpStatus, statusKey);
    }

    public static void recordStatus(AnalyticsEventRecorder recorder, String successKey, Boolean success, int httpStatus, String statusKey) {
        putStatusAndRecord(recorder, successKey, success, httpStatus, statusKey);
    }

    public static void recordSuccess(AnalyticsEventRecorder recorder, String successKey, Boolean success, int httpStatus, String statusKey) {
        putStatusAndRecord(recorder, successKey, success, httpStatus, statusKey);
    }

    public static void setResult(AnalyticsEventRecorder recorder, String successKey, Boolean success, int httpStatus, String statusKey) {
        putStatusAndRecord(recorder, successKey, success, httpStatus, statusKey);
    }

    public static void trackValue(AnalyticsEventRecorder recorder, String successKey, Boolean success, int httpStatus, String statusKey) {
        putStatusAndRecord(recorder, successKey, success, httpStatus, statusKey);
    }

    /**
     * Overloads the head-filling track. Java chooses by argument types, so a recorder as the first
     * argument selects this sending version and an AnalyticsEvent selects the other.
     */
    public static void track(AnalyticsEventRecorder recorder, String successKey, Boolean success, int httpStatus, String statusKey) {
        putStatusAndRecord(recorder, successKey, success, httpStatus, statusKey);
    }

    /** Puts the value in the api request part and sends the event. */
    private static void putApiAndRecord(AnalyticsEventRecorder recorder, String key, Object value) {
        // As with the head, the value comes first and the key second, the reverse of this method's
        // parameters.
        recorder.putApiRequestParam(value, key);
        recorder.recordEvent();
    }

    /**
     * finishWithUrl, putUrlParam and putValue all share putApiAndRecord.
     */
    public static void finishWithUrl(AnalyticsEventRecorder recorder, String key, Object value) {
        putApiAndRecord(recorder, key, value);
    }

    public static void putUrlParam(AnalyticsEventRecorder recorder, String key, Object value) {
        putApiAndRecord(recorder, key, value);
    }

    public static void putValue(AnalyticsEventRecorder recorder, String key, Object value) {
        putApiAndRecord(recorder, key, value);
    }

    /** Puts the value in the detail part and sends the event. */
    private static void putDetailAndSend(AnalyticsEventRecorder recorder, String key, Object value) {
        recorder.putDetailParam(value, key);
        recorder.recordEvent();
    }

    /**
     * This method and the four after it are aliases of putDetailAndSend.
     */
    public static void addParam(AnalyticsEventRecorder recorder, String key, Object value) {
        putDetailAndSend(recorder, key, value);
    }

    public static void addDetail(AnalyticsEventRecorder recorder, String key, Object value) {
        putDetailAndSend(recorder, key, value);
    }

    public static void logDetail(AnalyticsEventRecorder recorder, String key, Object value) {
        putDetailAndSend(recorder, key, value);
    }

    public static void putDetailAndRecord(AnalyticsEventRecorder recorder, String key, Object value) {
        putDetailAndSend(recorder, key, value);
    }

    public static void recordParam(AnalyticsEventRecorder recorder, String key, Object value) {
        putDetailAndSend(recorder, key, value);
    }

    /** Adds the request's timing, path and outcome and sends the event. */
    private static void putRequestAndRecord(AnalyticsEventRecorder recorder, ServerlessRequest request, boolean success) {
        recorder.addResponseParams(request, success);
        // Sent immediately, so each call records exactly one event.
        recorder.recordEvent();
    }

    /**
     * recordResponse, recordServerlessResult and trackResponse all share putRequestAndRecord.
     */
    public static void recordResponse(AnalyticsEventRecorder recorder, ServerlessRequest request, boolean success) {
        putRequestAndRecord(recorder, request, success);
    }

    public static void recordServerlessResult(AnalyticsEventRecorder recorder, ServerlessRequest request, boolean success) {
        putRequestAndRecord(recorder, request, success);
    }

    public static void trackResponse(AnalyticsEventRecorder recorder, ServerlessRequest request, boolean success) {
        putRequestAndRecord(recorder, request, success);
    }

    /** A flag stored in the app's preferences. */
    public static boolean getBoolean(String key, boolean defaultValue) {
        // Reads the app preferences on every call without caching, with defaultValue as the
        // fallback. getFlag and readBoolean return the same result.
        return AppSettings.getInstance().getPreferences().getBoolean(key, defaultValue);
    }

    public static boolean getFlag(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public static boolean readBoolean(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    /** Appends first, sep, second and end to builder, in that order. */
    public static void appendParams(StringBuilder builder, Object first, String sep, Object second, String end) {
        // append(Object) writes String.valueOf, so a null first or second adds the text "null".
        // For example, a builder holding "x" with ("a", "=", 1, "&") becomes "xa=1&".
        builder.append(first);
        builder.append(sep);
        builder.append(second);
        builder.append(end);
    }

    public static String buildString(StringBuilder builder, Object middle, String end) {
        builder.append(middle);
        builder.append(end);
        // Returns the whole builder's text, not just the added part. A builder holding "p/" with
        // middle 3 and end "/" returns "p/3/".
        return builder.toString();
    }

    public static String appendPath(StringBuilder builder, Object path, String end) {
        return buildString(builder, path, end);
    }

    public static String buildEventName(StringBuilder builder, Object name, String end) {
        return buildString(builder, name, end);
    }

    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        // Parts are appended in order, so concat("a", "b", "c") gives "abc", and a null part adds
        // the text "null".
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static View inflate(ViewGroup from, int layoutId, ViewGroup root, boolean attachToRoot) {
        // The inflater comes from the context of from, while the view is inflated against root.
        // With attachToRoot true, the result is root rather than the new view.
        return LayoutInflater.from(from.getContext()).inflate(layoutId, root, attachToRoot);
    }
}
