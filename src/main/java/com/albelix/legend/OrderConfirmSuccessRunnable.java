/*
 * Completes a confirmed order. It ends the ConfirmOrder step and records an event keyed by the
 * cart identifier from bookingData, with the order item count and, when the item has an id, the
 * item details. It then shows the order-confirmed dialog, flushes events, continues with the next
 * step, refreshes the cart count and sets DefaultSettings.INSTANCE.enabled to true.
 */
package com.albelix.legend;

import com.albelix.myfitapplib.R;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.DefaultSettings;
import app.api3.BaseRequest;
import app.callbacks.ScheduleDetailsCallback;
import app.legend.request.LegendRequest;

/** Records a confirmed order and continues with the next booking step. */
public final class OrderConfirmSuccessRunnable implements Runnable {
    public final ScheduleDetailsCallback holder;
    public final BaseRequest request;

    public OrderConfirmSuccessRunnable(ScheduleDetailsCallback holder, BaseRequest request) {
        this.holder = holder;
        this.request = request;
    }

    @Override
    public final void run() {
        ScheduleDetailsCallback callback = holder;
        LegendActivityScheduleDetails activity = callback.details;
        BaseRequest resp = request;
        activity.pendingSteps.remove(LegendActivityScheduleDetails.SessionStep.ConfirmOrder);
        com.albelix.utils.AnalyticsEventRecorder record = activity.createAuthEvent((LegendRequest) resp);
        record.putHeadParam(AnalyticsEvent.LEGEND_ORDER_CONFIRM_SUCCESS.getValue(), "eventType");
        // bookingData is set by CreateCartSuccessRunnable; it and its orderItems must be non-null
        // here, unlike the item, which is checked below.
        record.putHeadParam(activity.bookingData.identifier, "sourceId");
        record.putHeadParam(activity.bookingData.orderItems.size(), "cartItemsCount");

        if (activity.item != null && activity.item.getId() != null) {
            LegendBaseActivity.trackItemDetails(
                    activity.item,
                    resp,
                    record
            );
        }

        activity.showActionDialog(
                R.string.order_confirmed,
                R.string.order_confirmed_message
        );
        record.recordEvent();
        record.flushEvents();
        activity.runNextStep();
        activity.refreshCartCount();
        DefaultSettings.INSTANCE.enabled = true;
    }
}
