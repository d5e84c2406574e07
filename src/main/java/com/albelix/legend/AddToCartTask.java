/*
 * Applies a finished add-to-cart request to the cart fragment held by the dispatcher. It marks the
 * item as added, replaces the fragment's step queue with GetDebtItem and resumes it so the next
 * unadded debt is picked. It then records a success analytics event with the cart and item
 * identifiers.
 */
package com.albelix.legend;

import app.api3.BaseRequest;
import app.dispatch4.ActionDispatcher;
import app.legend.request.LegendRequest;
import app.legend.request.OrderedItemRequest;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;

public final class AddToCartTask implements Runnable {
    public final ActionDispatcher fragment;
    public final OrderedItemRequest cartItemRequest;
    public final BaseRequest request;

    public AddToCartTask(ActionDispatcher fragment, OrderedItemRequest cartItemRequest, BaseRequest request) {
        this.fragment = fragment;
        this.cartItemRequest = cartItemRequest;
        this.request = request;
    }

    @Override
    public final void run() {
        // The dispatcher's target must be a LegendCartFragment whose context is a
        // LegendActivityScheduleDetails; any other type fails this cast or the host cast below.
        LegendCartFragment cartFragment = (LegendCartFragment) this.fragment.target;
        cartFragment.pendingActions.remove(LegendActivityScheduleDetails.SessionStep.AddToCart);
        // Recorded before GetDebtItem runs, because the order is not refreshed here and this id is
        // what keeps that step from choosing the same debt again.
        cartFragment.addedItemIds.add(this.cartItemRequest.orderedItemIdentifier);
        cartFragment.pendingActions.clear();
        cartFragment.pendingActions.add(LegendActivityScheduleDetails.SessionStep.GetDebtItem);
        cartFragment.processPendingActions();
        LegendActivityScheduleDetails host = (LegendActivityScheduleDetails) cartFragment.getContext();
        AnalyticsEventRecorder recorder = host.createAuthEvent((LegendRequest) this.request);
        recorder.putHeadParam(AnalyticsEvent.LEGEND_ADD_DEBT_TO_CART_SUCCESS.getValue(), "eventType");
        recorder.putHeadParam(cartFragment.sourceId, "sourceId");
        recorder.putHeadParam(cartFragment.order.identifier, "cartId");
        recorder.putHeadParam(this.cartItemRequest.orderedItemIdentifier, "cartItemId");
        recorder.recordEvent();
    }
}
