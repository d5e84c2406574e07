package app.callback;

import app.analytics.Analytics;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.booking2.ScheduleBookingBase;
import app.booking3.ApiRequest;

import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;

/**
 * Answer to the token request a schedule screen sends when its stored token is stale (kind 10,
 * target a ScheduleBookingBase). A new token lets the screen sync its credentials again; a failed
 * request marks the session expired. Both outcomes are recorded.
 */
public final class TokenCallbackDispatcher implements Callback {
    public final int kind;
    public final Object target;

    public TokenCallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onSuccess(BaseRequest request, Object data) {
        ScheduleBookingBase screen = (ScheduleBookingBase) target;
        screen.syncCredentials();
        AnalyticsEventRecorder recorder = screen.getRequestRecorder((ApiRequest) request);
        recorder.putHeadParam(AnalyticsEvent.GS_TOKEN_SUCCESS.getValue(), "eventType");
        recorder.putHeadParam("fetchTokenForProfile", "sourceId");
        Analytics.recordResult(recorder, "success", Boolean.TRUE, 200, "httpStatus");
    }

    @Override
    public void onFailure2(BaseRequest request, ApiError error) {
        ScheduleBookingBase screen = (ScheduleBookingBase) target;
        screen.markExpired();
        AnalyticsEventRecorder recorder = screen.getRequestRecorder((ApiRequest) request);
        recorder.putHeadParam(AnalyticsEvent.GS_TOKEN_FAILURE.getValue(), "eventType");
        recorder.putHeadParam("fetchTokenForProfile", "sourceId");
        recorder.addErrorParams(error);
        recorder.recordEvent();
        recorder.flushEvents();
    }
}
