/*
 * Applies loaded reservation details. It ends the ReservationDetails step, copies the slot of the
 * shown item onto the reservation's schedule item and makes that the shown item. It then marks the
 * new booking flow, hides loading, binds the session views and continues. A success event follows
 * with the item id or detailArticleId, the duration, the URL and a 200 status.
 */
package com.albelix.legend;

import com.albelix.utils.AnalyticsEvent;
import app.api3.BaseRequest;
import app.callbacks.ScheduleDetailsPageCallback;
import app.legend.request.LegendRequest;
import app.legend.request.ReservationRequest;
import analytics.Analytics;

/** Shows the loaded reservation, keeping the current slot, and records it. */
public final class ReservationDetailsSuccessRunnable implements Runnable {
    public final ScheduleDetailsPageCallback holder;
    public final ReservationRequest reservation;
    public final BaseRequest request;

    public ReservationDetailsSuccessRunnable(ScheduleDetailsPageCallback holder,
            ReservationRequest reservation, BaseRequest request) {
        this.holder = holder;
        this.reservation = reservation;
        this.request = request;
    }

    @Override
    public final void run() {
        ScheduleDetailsPageCallback callback = holder;
        LegendActivityScheduleDetails activity = callback.details;
        ReservationRequest reservation = this.reservation;
        BaseRequest req = request;
        activity.pendingSteps.remove(LegendActivityScheduleDetails.SessionStep.ReservationDetails);

        // The slot is copied before the swap, since the old item is replaced on the next line;
        // with no current item the reservation keeps its own slot.
        if(activity.item!=null) reservation.scheduleItem.setSlot(activity.item.getSlot());
        // When a previous item existed, scheduleItem must be non-null for setSlot, and
        // bindSessionViews below runs without any null check.
        activity.item = reservation.scheduleItem;
        activity.isNewBookingFlow = true;

        activity.hideLoading();
        activity.bindSessionViews();

        activity.runNextStep();
        com.albelix.utils.AnalyticsEventRecorder record = activity.createAuthEvent((LegendRequest) req);
        record.putHeadParam(AnalyticsEvent.LEGEND_GET_RESERVATION_DETAILS_SUCCESS.getValue(), "eventType");

        // Checked again because the new scheduleItem may be null or have a null id.
        if (activity.item != null && activity.item.getId() != null) {
            record.putHeadParam(activity.item.getId(), "sourceId");

            LegendBaseActivity.trackItemDetails(activity.item,
                    req, record);
        }else{
            record.putHeadParam(activity.detailArticleId, "sourceId");
        }

        record.putApiRequestParam(req.endTime, "duration");
        record.putApiRequestParam(req.url, "url");
        Analytics.addResponseStatus(
                record,
                "success",
                true,
                200,
                "httpStatus"
        );
    }
}
