/*
 * Runnable that records one analytics failure event for the given ApiError and flushes it right
 * away. Mode 0 records GS_TOKEN_FAILURE with sourceId fetchTokenForProfile. Any other mode records
 * USER_SESSION_UPDATE_FAILURE without a sourceId.
 */
package app.dispatch2;

import app.api3.ApiError;

import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;

public final class SessionFailureReporter implements Runnable {

    public final int mode;
    public final ApiError error;

    public SessionFailureReporter(ApiError error, int mode) {
        this.mode = mode;
        this.error = error;
    }

    @Override
    public final void run() {
        AnalyticsEventRecorder rc;
        switch (mode) {
            case 0:
                rc = new AnalyticsEventRecorder();
                rc.putHeadParam(AnalyticsEvent.GS_TOKEN_FAILURE.getValue(), "eventType");
                rc.putHeadParam("fetchTokenForProfile", "sourceId");
                rc.addErrorParams(error);
                rc.recordEvent();
                // Flushing right after recording sends the event out now instead of leaving it
                // queued.
                rc.flushEvents();
                break;
            default:
                rc = new AnalyticsEventRecorder();
                rc.putHeadParam(AnalyticsEvent.USER_SESSION_UPDATE_FAILURE.getValue(), "eventType");
                rc.addErrorParams(error);
                rc.recordEvent();
                rc.flushEvents();
        }
    }
}
