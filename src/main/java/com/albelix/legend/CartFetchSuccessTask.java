/*
 * Runs after a cart fetch succeeds. It stores the returned order summary on the payment activity,
 * moves the activity's state machine on to fetching payment cards and records a success analytics
 * event. processPaymentState reads pendingAction, so the action must be set before that call.
 */
package com.albelix.legend;

import app.analytics.Analytics;
import app.api3.BaseRequest;
import app.callbacks.PaymentRequestHandler;
import app.legend.request.LegendRequest;

import com.albelix.legend.modal.OrderSummary;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;

public final class CartFetchSuccessTask implements Runnable {
    public final OrderSummary cart;
    public final PaymentRequestHandler holder;
    public final BaseRequest request;

    public CartFetchSuccessTask(PaymentRequestHandler paymentRequestHandler, OrderSummary orderSummary, BaseRequest baseRequest) {
        this.holder = paymentRequestHandler;
        this.cart = orderSummary;
        this.request = baseRequest;
    }

    @Override
    public final void run() {
        PaymentRequestHandler paymentRequestHandler = this.holder;
        // The handler exposes the activity directly as a field, whereas the bookings tasks cast a
        // payload or target to get it.
        LegendPaymentActivity legendPaymentActivity = paymentRequestHandler.activity;
        legendPaymentActivity.cart = this.cart;
        legendPaymentActivity.pendingAction = LegendPaymentActivity.PaymentAction.GetPaymentCards;
        legendPaymentActivity.processPaymentState();
        // Asks Android to rebuild the options menu so that it can reflect the newly stored cart.
        legendPaymentActivity.invalidateOptionsMenu();
        BaseRequest baseRequest = this.request;
        AnalyticsEventRecorder createAuthEvent = legendPaymentActivity.createAuthEvent((LegendRequest) baseRequest);
        Analytics.recordEvent(AnalyticsEvent.LEGEND_FETCH_CART_SUCCESS, createAuthEvent, "eventType", "sourceId", null);
        createAuthEvent.putApiRequestParam(baseRequest.url, "url");
        createAuthEvent.putApiRequestParam(baseRequest.endTime, "duration");
        createAuthEvent.putApiRequestParam(baseRequest.url, "url");
        Analytics.recordResult(createAuthEvent, "success", Boolean.TRUE, 200, "httpStatus");
    }
}
