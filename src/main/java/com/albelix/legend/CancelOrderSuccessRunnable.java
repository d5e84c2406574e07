/*
 * Completes a successful booking cancellation on the schedule details screen. run returns at once
 * if the activity is finishing or destroyed. Otherwise it removes the Cancel step, builds an
 * analytics record with the reservation and item ids when an item id exists, and records it. For
 * ACTIVITY details it shows an alert whose OK button goes through a DialogClickHandler holding
 * this runnable. For other types it shows a message, continues with the next step and refreshes
 * the cart count.
 */
package com.albelix.legend;

import com.albelix.myfitapplib.R;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.DefaultSettings;
import app.api3.BaseRequest;
import app.callbacks.ScheduleDetailsDialogCallback;
import app.dialog.DialogClickHandler;
import app.legend.request.LegendRequest;

/** Records a cancelled booking and tells the user, unless the screen is closing. */
public final class CancelOrderSuccessRunnable implements Runnable {
    public final ScheduleDetailsDialogCallback holder;
    public final BaseRequest request;

    public CancelOrderSuccessRunnable(ScheduleDetailsDialogCallback holder, BaseRequest request) {
        this.holder = holder;
        this.request = request;
    }

    @Override
    public final void run() {
        ScheduleDetailsDialogCallback callback = holder;
        LegendActivityScheduleDetails activity = callback.details;
        // Keeps dialogs from being built for an activity that is going away; in that case the
        // Cancel step stays pending and no event is recorded.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        BaseRequest request = this.request;
        activity.pendingSteps.remove(LegendActivityScheduleDetails.SessionStep.Cancel);
        // Record booking cancellation event
        com.albelix.utils.AnalyticsEventRecorder record = activity.createAuthEvent((LegendRequest) request);
        record.putHeadParam(AnalyticsEvent.LEGEND_ORDER_CANCEL_SUCCESS.getValue(), "eventType");
        if (activity.item != null && activity.item.getId() != null) {
            record.putHeadParam(activity.item.getReservationId(), "bookingId");
            record.putHeadParam(activity.item.getId(), "sourceId");
            LegendBaseActivity.trackItemDetails(activity.item,
                    request, record);
        }

        // When the screen was opened from the user's bookings and is not an ACTIVITY detail, it is
        // closed here, yet the event is still recorded and the message still requested below.
        if (activity.isMyBookings && activity.detailType != LegendActivityScheduleDetails.DetailType.ACTIVITY) {
            activity.finish();
        }

        record.recordEvent();
        if (activity.detailType == LegendActivityScheduleDetails.DetailType.ACTIVITY) {
            new android.app.AlertDialog.Builder(activity)
                    .setTitle(R.string.booking_cancelled)
                    .setMessage(R.string.booking_cancelled_message)
                    .setPositiveButton(R.string.ok, new DialogClickHandler(5, this))
                    .show();
        } else {
            activity.showMessage(
                    activity.getString(R.string.booking_cancelled),
                    activity.getString(R.string.booking_cancelled_message),
                    null
            );
            activity.runNextStep();
            activity.refreshCartCount();
        }

        DefaultSettings.INSTANCE.enabled = true;
    }
}
