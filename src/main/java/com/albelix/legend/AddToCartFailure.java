/*
 * Handles a failed add-to-cart call on the schedule details screen, reached through host.details:
 * it hides the loading state, shows the API error and records a failure analytics event. Unlike
 * the success handler, it removes nothing from the step queue and starts no next step.
 */
package com.albelix.legend;

import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.callbacks.ScheduleDetailsFlowCallback;
import app.legend.request.LegendRequest;

public final class AddToCartFailure implements Runnable {

    public final ScheduleDetailsFlowCallback host;
    public final ApiError error;
    public final BaseRequest request;

    public AddToCartFailure(ScheduleDetailsFlowCallback host, ApiError error, BaseRequest request) {
        this.host = host;
        this.error = error;
        this.request = request;
    }

    @Override
    public final void run() {
        LegendActivityScheduleDetails activity = host.details;
        activity.hideLoading();
        ApiError error = this.error;
        // Code 1013 while logged out restarts the load.
        // showError below still runs in every case.
        if (error.getCode() == 1013 && !activity.isLoggedIn()) {
            activity.restartLoad();
        }
        activity.showErrorDialog(error);
        BaseRequest request = this.request;
        AnalyticsEventRecorder recorder = activity.createAuthEvent((LegendRequest) request);
        if (activity.detailType == LegendActivityScheduleDetails.DetailType.CLASS) {
            // putHeadParam takes the value first and the key second; the event type depends on
            // whether the screen shows a class or another kind of item.
            recorder.putHeadParam(AnalyticsEvent.LEGEND_ADD_CLASS_TO_CART_FAILURE.getValue(), "eventType");
        } else {
            recorder.putHeadParam(AnalyticsEvent.LEGEND_ADD_ACTIVITY_TO_CART_FAILURE.getValue(), "eventType");
        }
        LegendScheduleItem item = activity.item;
        // sourceId and item details are added only when the item and its id exist; without them
        // the event still carries the error and cart fields.
        if (item != null && item.getId() != null) {
            recorder.putHeadParam(activity.item.getId(), "sourceId");
            LegendBaseActivity.trackItemDetails(activity.item, request, recorder);
        }
        recorder.addErrorParams(error);
        // Requires activity.bookingData to be non-null.
        recorder.putHeadParam(activity.bookingData.identifier, "cartId");
        recorder.recordEvent();
        // The failure event is flushed right after it is recorded, while the success path only
        // records.
        recorder.flushEvents();
    }

}
