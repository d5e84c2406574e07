package analytics;

import app.api.base.ServerlessRequest;

import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;

/** The app's {@link Analytics} helpers under the names the api result handler uses. */
public final class EventHelper {
    private EventHelper() {
    }

    /** Puts the event type and source in the event's head. */
    public static void putEvent(AnalyticsEvent event, AnalyticsEventRecorder recorder, String typeKey, String sourceKey, String sourceId) {
        Analytics.trackEvent(event, recorder, typeKey, sourceKey, sourceId);
    }

    /** Puts the request's response in the event and sends it. */
    public static void putRequest(AnalyticsEventRecorder recorder, ServerlessRequest request, boolean success) {
        Analytics.recordResponse(recorder, request, success);
    }

    /** Puts the value in the detail part and sends the event. */
    public static void putDetail(AnalyticsEventRecorder recorder, String key, Object value) {
        Analytics.addParam(recorder, key, value);
    }

    /** Puts the value in the api request part and sends the event. */
    public static void putApiParam(AnalyticsEventRecorder recorder, String key, Object value) {
        Analytics.putValue(recorder, key, value);
    }
}
