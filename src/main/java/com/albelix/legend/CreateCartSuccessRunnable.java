/*
 * Applies a created cart. run stores the OrderSummary as the activity's bookingData and removes
 * the CreateCart step. It records an analytics event with the cart identifier, plus the item id
 * and details when the item has an id. It then continues with the next step and refreshes the
 * options menu.
 */
package com.albelix.legend;

import com.albelix.legend.modal.OrderSummary;
import com.albelix.utils.AnalyticsEvent;
import app.api3.BaseRequest;
import app.callbacks.ScheduleDetailsDialogCallback;
import app.legend.request.LegendRequest;

/** Stores the created cart, records it and continues with the next step. */
public final class CreateCartSuccessRunnable implements Runnable {
    public final ScheduleDetailsDialogCallback holder;
    public final OrderSummary cart;
    public final BaseRequest request;

    public CreateCartSuccessRunnable(ScheduleDetailsDialogCallback holder, OrderSummary cart,
            BaseRequest request) {
        this.holder = holder;
        this.cart = cart;
        this.request = request;
    }

    @Override
    public final void run() {
        ScheduleDetailsDialogCallback callback = holder;
        LegendActivityScheduleDetails activity = callback.details;
        OrderSummary cart = this.cart;
        BaseRequest resp = request;
        // bookingData is set first because the cartId below is read from it, and
        // OrderConfirmSuccessRunnable later reads its identifier and orderItems from this field.
        activity.bookingData = cart;
        activity.pendingSteps.remove(LegendActivityScheduleDetails.SessionStep.CreateCart);
        com.albelix.utils.AnalyticsEventRecorder record = activity.createAuthEvent((LegendRequest) resp);
        record.putHeadParam(AnalyticsEvent.LEGEND_CREATE_CART_SUCCESS.getValue(), "eventType");

        if (activity.item != null && activity.item.getId() != null) {
            record.putHeadParam(activity.item.getId(), "sourceId");

            LegendBaseActivity.trackItemDetails(
                    activity.item,
                    resp,
                    record
            );
        }

        // Reads from the cart just assigned, so cart must be non-null.
        record.putHeadParam(activity.bookingData.identifier, "cartId");
        record.recordEvent();
        activity.runNextStep();
        activity.invalidateOptionsMenu();
    }
}
