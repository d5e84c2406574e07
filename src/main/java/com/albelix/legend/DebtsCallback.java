/*
 * Receives the debts request result for the schedule details screen. On success the response is
 * handed to a DebtsSuccessRunnable on the UI thread, and a success event is recorded straight
 * away. On failure the loading indicator is hidden and the debt step is removed so the sequence
 * continues without debts. A failure event with the error is then recorded and flushed.
 */
package com.albelix.legend;

import app.legend.request.LegendRequest;
import com.albelix.utils.AnalyticsEvent;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;

/** Receives the result of the debts request for the schedule details screen. */
public final class DebtsCallback implements Callback {
    /**
     * Also read by DebtsSuccessRunnable through its holder field.
     */
    public final LegendActivityScheduleDetails activity;

    public DebtsCallback(LegendActivityScheduleDetails activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(BaseRequest res, Object response) {
        // State changes happen in the runnable; when called from another thread, runOnUiThread
        // only queues it, so the analytics below may run first.
        activity.runOnUiThread(new DebtsSuccessRunnable(this, response));
        com.albelix.utils.AnalyticsEventRecorder record = activity.createAuthEvent((LegendRequest) res);
        record.putHeadParam(AnalyticsEvent.LEGEND_GET_DEBTS_SUCCESS.getValue(), "eventType");

        if (activity.item != null && activity.item.getId() != null) {
            record.putHeadParam(activity.item.getId(), "sourceId");
        }
        record.recordEvent();
    }

    @Override
    public final void onFailure2(BaseRequest res, ApiError response) {
        LegendActivityScheduleDetails activity = this.activity;
        activity.hideLoading();

        activity.pendingSteps.remove(LegendActivityScheduleDetails.SessionStep.debt);
        activity.runNextStep();
        com.albelix.utils.AnalyticsEventRecorder record = activity.createAuthEvent((LegendRequest) res);
        record.putHeadParam(AnalyticsEvent.LEGEND_GET_DEBTS_FAILURE.getValue(), "eventType");
        record.addErrorParams(response);

        if (activity.item != null && activity.item.getId() != null) {
            record.putHeadParam(activity.item.getId(), "sourceId");
        }
        record.recordEvent();
        record.flushEvents();
    }
}
