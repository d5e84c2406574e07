/*
 * Handles a failed item load. It marks the new booking flow, hides loading and restarts the load
 * for error code 1013 when the user is not logged in. It shows the error as a flash message when
 * no item is loaded yet, or as a dialog when one is. It then records a failure event whose type
 * depends on whether the details are an ACTIVITY, using the item id or else detailArticleId as
 * source, and flushes events.
 */
package com.albelix.legend;

import com.albelix.utils.AnalyticsEvent;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.callbacks.ScheduleItemCallback;
import app.legend.request.LegendRequest;

/** Shows a failed session load to the user and records it. */
public final class GetItemErrorRunnable implements Runnable {
    public final ScheduleItemCallback holder;
    public final ApiError response;
    public final BaseRequest request;

    public GetItemErrorRunnable(ScheduleItemCallback holder, ApiError response, BaseRequest request) {
        this.holder = holder;
        this.response = response;
        this.request = request;
    }

    @Override
    public final void run() {
        ScheduleItemCallback callback = holder;
        LegendActivityScheduleDetails activity = callback.details;
        ApiError resp = response;
        BaseRequest request = this.request;
        activity.isNewBookingFlow = true;
        activity.hideLoading();

        // Restarting does not end run; the error is still shown and recorded below.
        if(resp.getCode() == 1013 && !activity.isLoggedIn()){
            activity.restartLoad();
        }

        // The choice between flash message and dialog depends only on whether an item is already
        // loaded.
        if (activity.item == null) {
            LegendActivityScheduleDetails.showFlashError(
                    activity,
                    resp.getError(),
                    resp.getDescription()
            );
        } else {
            activity.showErrorDialog(resp);
        }

        com.albelix.utils.AnalyticsEventRecorder record = activity.createAuthEvent((LegendRequest) request);
        record.addErrorParams(resp);

        if(activity.detailType == LegendActivityScheduleDetails.DetailType.ACTIVITY) {
            record.putHeadParam(AnalyticsEvent.LEGEND_ACTIVITY_SLOT_ITEM_FAILURE.getValue(), "eventType");
        }else {
            record.putHeadParam(AnalyticsEvent.LEGEND_GET_ITEM__ERROR.getValue(), "eventType");
        }

        if (activity.item != null && activity.item.getId() != null) {
            record.putHeadParam(activity.item.getId(), "sourceId");
            LegendBaseActivity.trackItemDetails(activity.item,
                    request, record);
        }else{
            // Used when the item or its id is null.
            record.putHeadParam(activity.detailArticleId, "sourceId");
        }

        record.recordEvent();
        record.flushEvents();
    }
}
