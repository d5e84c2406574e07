/*
 * Finishes a successful add-to-wait-list request on the schedule details screen, reaching the
 * activity through the holder's details field. run removes AddToWaitingList from the activity's
 * pending steps and builds an analytics record from the request. It adds the booking identifier
 * and the item details when the shown item has an id, then records the event and continues with
 * the next step. It also clears isMyBookings, refreshes the options menu, shows the
 * added-to-wait-list dialog and sets DefaultSettings.INSTANCE.enabled to true.
 */
package com.albelix.legend;

import com.albelix.myfitapplib.R;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.DefaultSettings;
import app.api3.BaseRequest;
import app.callbacks.ScheduleDetailsPageCallback;
import app.legend.request.IdentifierRequest;
import app.legend.request.LegendRequest;

/** Records a successful wait-list booking and informs the user. */
public final class AddToWaitListSuccessRunnable implements Runnable {
    public final ScheduleDetailsPageCallback holder;
    public final BaseRequest request;
    /**
     * Its identifier is sent as the bookingId of the analytics event.
     */
    public final IdentifierRequest booking;

    public AddToWaitListSuccessRunnable(ScheduleDetailsPageCallback holder, BaseRequest request,
            IdentifierRequest booking) {
        this.holder = holder;
        this.request = request;
        this.booking = booking;
    }

    @Override
    public final void run() {
        ScheduleDetailsPageCallback callback = holder;
        LegendActivityScheduleDetails activity = callback.details;
        BaseRequest resp = request;
        IdentifierRequest booking = this.booking;
        activity.pendingSteps.remove(LegendActivityScheduleDetails.SessionStep.AddToWaitingList);
        com.albelix.utils.AnalyticsEventRecorder record = activity.createAuthEvent((LegendRequest) resp);
        record.putHeadParam(AnalyticsEvent.LEGEND_ADD_TO_WAITLIST_SUCCESS.getValue(), "eventType");

        // Both the item and its id must be non-null before sourceId, bookingId and the item
        // details are added; otherwise the event carries only its type.
        if (activity.item != null && activity.item.getId() != null) {
            record.putHeadParam(activity.item.getId(), "sourceId");
            record.putHeadParam(
                    booking.identifier,
                    "bookingId"
            );
            LegendBaseActivity.trackItemDetails(
                    activity.item,
                    resp,
                    record
            );
        }

        activity.isMyBookings = false;
        record.recordEvent();
        activity.runNextStep();
        activity.invalidateOptionsMenu();
        activity.showActionDialog(
                R.string.added_to_wait_list_title,
                R.string.added_to_wait_list_message
        );
        DefaultSettings.INSTANCE.enabled = true;
    }
}
