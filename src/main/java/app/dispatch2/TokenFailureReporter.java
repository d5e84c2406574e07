/*
 * Runnable that records a token refresh failure for a failed request, including the error, the
 * request's endTime as the duration, and its url. Mode 0, posted by HomeResponseHandler, uses
 * LEGEND_REFRESH_TOKEN_FAILURE. Any other mode, posted by HomeRequestListener mode 0, uses
 * BL_TOKEN_REFRESH_FAILURE.
 */
package app.dispatch2;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.common.Analytics;

import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;

public final class TokenFailureReporter implements Runnable {

    public final ApiError error;
    public final BaseRequest request;
    public final int mode;

    public TokenFailureReporter(ApiError error, BaseRequest request, int mode) {

        this.error = error;
        this.request = request;
        this.mode = mode;
    }

    @Override
    public final void run() {
        AnalyticsEventRecorder rc;
        switch (mode) {
            case 0:
                rc = new AnalyticsEventRecorder();
                rc.addErrorParams(error);
                // The sourceId header is given a null value.
                Analytics.putEventHeaders(AnalyticsEvent.LEGEND_REFRESH_TOKEN_FAILURE, rc, "eventType", "sourceId", (String) null);
                rc.putApiRequestParam(request.endTime, "duration");
                // The url is the last parameter and goes in through putAndRecord; unlike
                // SessionFailureReporter, no flushEvents call follows.
                Analytics.putAndRecord(rc, "url", request.url);
                break;
            default:
                rc = new AnalyticsEventRecorder();
                rc.addErrorParams(error);
                Analytics.putEventHeaders(AnalyticsEvent.BL_TOKEN_REFRESH_FAILURE, rc, "eventType", "sourceId", (String) null);
                rc.putApiRequestParam(request.endTime, "duration");
                Analytics.putAndRecord(rc, "url", request.url);
        }
    }
}
