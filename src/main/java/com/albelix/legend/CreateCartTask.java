/*
 * Applies a created cart to the cart fragment held by the holder and drops CreateCart from the
 * fragment's step queue. It records a create-cart success event with the cart id, then resumes the
 * queue.
 */
package com.albelix.legend;

import app.api3.BaseRequest;
import app.dispatch4.ActivityHolder;
import app.legend.request.LegendRequest;
import com.albelix.legend.modal.OrderSummary;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;

public final class CreateCartTask implements Runnable {
    public final ActivityHolder fragment;
    public final OrderSummary order;
    public final BaseRequest request;

    public CreateCartTask(ActivityHolder fragment, OrderSummary order, BaseRequest request) {
        this.fragment = fragment;
        this.order = order;
        this.request = request;
    }

    @Override
    public final void run() {
        LegendCartFragment cartFragment = (LegendCartFragment) this.fragment.target;
        // Stored before the queue resumes, since AddToCart builds its URL from order.identifier
        // and GetDebtItem scans order.orderItems.
        cartFragment.order = this.order;
        // Without this removal the queue head would still be CreateCart and processPendingActions
        // would request another cart; if the queue ends up empty, the call below just hides the
        // progress wheel.
        cartFragment.pendingActions.remove(LegendActivityScheduleDetails.SessionStep.CreateCart);
        LegendActivityScheduleDetails host = (LegendActivityScheduleDetails) cartFragment.getContext();
        AnalyticsEventRecorder recorder = host.createAuthEvent((LegendRequest) this.request);
        recorder.putHeadParam(AnalyticsEvent.LEGEND_CREATE_CART_SUCCESS.getValue(), "eventType");
        recorder.putHeadParam(cartFragment.sourceId, "sourceId");
        recorder.putHeadParam(cartFragment.order.identifier, "cartId");
        recorder.recordEvent();
        cartFragment.processPendingActions();
    }
}
