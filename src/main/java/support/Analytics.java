package support;

import app.api.base.ServerlessRequest;

import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;

/**
 * Analytics helpers under the names the account tasks and billing requests use; the work is done
 * by {@link analytics.Analytics}.
 */
public final class Analytics {

    private Analytics() {
    }

    /** Puts the event's name under typeKey and sourceId under sourceKey in the event's head. */
    public static void putEvent(AnalyticsEvent event, AnalyticsEventRecorder recorder, String typeKey,
                                String sourceKey, String sourceId) {
        analytics.Analytics.putEvent(event, recorder, typeKey, sourceKey, sourceId);
    }

    /** Puts whether the call succeeded and its HTTP status into the event. */
    public static void putStatus(AnalyticsEventRecorder recorder, String successKey, Boolean success,
                                 int httpStatus, String statusKey) {
        analytics.Analytics.putStatus(recorder, successKey, success, httpStatus, statusKey);
    }

    /** Adds the request's response details to the event and records it. */
    public static void recordRequest(AnalyticsEventRecorder recorder, ServerlessRequest request, boolean success) {
        analytics.Analytics.recordResponse(recorder, request, success);
    }

    /** builder's text, then value, then end: "subscription/" + "s1" + "/transaction". */
    public static String concat(StringBuilder builder, Object value, String end) {
        return analytics.Analytics.buildString(builder, value, end);
    }
}
