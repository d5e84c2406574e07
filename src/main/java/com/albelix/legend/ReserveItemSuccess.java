/*
 * Handles a successful reservation of the schedule item. Unless the screen is finishing or
 * destroyed, it clears the ReserveItem step, records a success event with the item and reservation
 * ids, and shows a confirmation message. It then starts the next step and sets the shared refresh
 * flag.
 */
package com.albelix.legend;

import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.DefaultSettings;

import app.api3.BaseRequest;
import app.callbacks.ScheduleDetailsCallback;
import app.legend.request.BookingIdentifierRequest;
import app.legend.request.LegendRequest;

public final class ReserveItemSuccess implements Runnable {

    public final ScheduleDetailsCallback host;
    public final BaseRequest request;
    public final BookingIdentifierRequest response;

    public ReserveItemSuccess(ScheduleDetailsCallback host, BaseRequest request, BookingIdentifierRequest response) {
        this.host = host;
        this.request = request;
        this.response = response;
    }

    @Override
    public final void run() {
        LegendActivityScheduleDetails activity = host.details;
        // On a finishing or destroyed screen nothing runs: the step stays pending, no event is
        // recorded and refreshRequired is not set.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.pendingSteps.remove(LegendActivityScheduleDetails.SessionStep.ReserveItem);
            BaseRequest request = this.request;
            AnalyticsEventRecorder recorder = activity.createAuthEvent((LegendRequest) request);
            recorder.putHeadParam(AnalyticsEvent.LEGEND_RESERVE_ITEM_SUCCESS.getValue(), "eventType");
            // activity.item is used here before the null check below, so it must be
            // non-null.
            recorder.putHeadParam(activity.item.id, "sourceId");
            // reservationId is the identifier returned by the reservation call.
            recorder.putHeadParam(this.response.identifier, "reservationId");
            LegendScheduleItem item = activity.item;
            if (item != null && item.getId() != null) {
                LegendBaseActivity.trackItemDetails(activity.item, request, recorder);
            }
            activity.showMessage(activity.getString(R.string.reserve_item_success_text_2), activity.getString(R.string.reserve_item_success_text), null);
            // The message is shown before the event is recorded, and the event is not flushed
            // here.
            recorder.recordEvent();
            activity.runNextStep();
            DefaultSettings.shared.refreshRequired = true;
        }
    }

}
