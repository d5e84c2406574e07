package analytics;

import com.albelix.utils.AnalyticsEventRecorder;

/**
 * Finishing step of an analytics event: the outcome and http status, then the send.
 */
public final class RecorderHelper {

    private RecorderHelper() {
    }

    public static void putSuccessAndStatus(AnalyticsEventRecorder recorder, String successKey, Boolean success, int httpStatus, String statusKey) {
        Analytics.putStatus(recorder, successKey, success, httpStatus, statusKey);
    }
}
