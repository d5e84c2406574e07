/*
 * Completes a wait-list removal. It hides loading, ends the RemoveFromWaitList step and continues
 * with the next step first. It then sets DefaultSettings.INSTANCE.enabled to true, clears
 * isMyBookings and shows the removed message. The analytics event follows, with the item id or
 * detailArticleId as source, the reservation id when an item exists, and URL, duration and a 200
 * status.
 */
package com.albelix.legend;

import com.albelix.myfitapplib.R;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.DefaultSettings;
import app.api3.BaseRequest;
import app.callbacks.ScheduleDetailsCallback;
import app.legend.request.LegendRequest;
import analytics.Analytics;

/** Tells the user the wait-list entry was removed and records it. */
public final class RemoveFromWaitListSuccessRunnable implements Runnable {
    public final ScheduleDetailsCallback holder;
    public final BaseRequest request;

    public RemoveFromWaitListSuccessRunnable(ScheduleDetailsCallback holder, BaseRequest request) {
        this.holder = holder;
        this.request = request;
    }

    @Override
    public final void run() {
        ScheduleDetailsCallback callback = holder;
        LegendActivityScheduleDetails activity = callback.details;
        BaseRequest resp = request;
        activity.hideLoading();
        activity.pendingSteps.remove(LegendActivityScheduleDetails.SessionStep.RemoveFromWaitList);
        // The next step is started before the message is shown and before the event is built, so
        // the event reads item and detailArticleId as they are after this call.
        activity.runNextStep();
        DefaultSettings.INSTANCE.enabled = true;
        activity.isMyBookings = false;
        activity.showMessage(
                activity.getString(R.string.removed_from_waitlist_title),
                activity.getString(R.string.removed_from_waitlist_message),
                null
        );

        com.albelix.utils.AnalyticsEventRecorder record = activity.createAuthEvent((LegendRequest) resp);
        record.putHeadParam(AnalyticsEvent.LEGEND_REMOVE_FROM_WAITLIST_SUCCESS.getValue(), "eventType");

        if (activity.item != null && activity.item.getId() != null) {
            record.putHeadParam(activity.item.getId(), "sourceId");

            LegendBaseActivity.trackItemDetails(activity.item,
                    resp, record);
        }else{
            // Used when the item or its id is null.
            record.putHeadParam(activity.detailArticleId, "sourceId");
        }

        // Checked on its own because bookingId needs only an item, not an item id.
        if (activity.item != null) {
            record.putHeadParam(
                    activity.item.getReservationId(),
                    "bookingId"
            );
        }
        record.putApiRequestParam(resp.url, "url");
        record.putApiRequestParam(resp.endTime, "duration");
        record.putApiRequestParam(resp.url, "url");
        Analytics.addResponseStatus(
                record,
                "success",
                true,
                200,
                "httpStatus"
        );
    }
}
