/*
 * Finishes a successful payment on the activity held as the dispatcher's target. It sets the
 * shared fromOfferRedeem flag, which MyBookingsListViewActivity reads to reload bookings when a
 * request-code-14 screen returns. It then reports RESULT_OK to the caller and picks the next step
 * from the cart size. Finally it records a payment success event with the card, cart identifier,
 * price, item count, URL and duration.
 */
package com.albelix.legend;

import android.app.Activity;
import app.analytics.Analytics;
import app.api3.BaseRequest;
import app.dispatch.CallbackDispatcher;
import app.legend.request.LegendRequest;

import android.content.Intent;

import com.albelix.legend.modal.OrderSummary;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.DefaultSettings;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class PaymentSuccessTask implements Runnable {
    public final CallbackDispatcher holder;
    public final BaseRequest request;

    public PaymentSuccessTask(CallbackDispatcher callbackDispatcher, BaseRequest baseRequest) {
        this.holder = callbackDispatcher;
        this.request = baseRequest;
    }

    @Override
    public final void run() {
        DefaultSettings.INSTANCE.fromOfferRedeem = true;
        LegendPaymentActivity activity = (LegendPaymentActivity) this.holder.target;
        activity.hideProgress();
        activity.setResult(Activity.RESULT_OK, new Intent());
        // A one-item cart moves on to fetching the session, while a larger cart opens the remove
        // dialog instead.
        if (activity.cart.orderItems.size() == 1) {
            activity.pendingAction = LegendPaymentActivity.PaymentAction.GetSession;
            activity.processPaymentState();
        } else {
            activity.showRemoveDialog();
        }

        BaseRequest baseRequest = this.request;
        AnalyticsEventRecorder event = activity.createAuthEvent((LegendRequest) baseRequest);
        event.putHeadParam(AnalyticsEvent.LEGEND_PAYMENT_SUCCESS.getValue(), "eventType");
        event.putHeadParam(activity.selectedCard.id, "cardId");
        OrderSummary cart = activity.cart;
        if (cart != null) {
            event.putHeadParam(cart.identifier, "sourceId");
            // total price rounded to at most four decimals
            event.putHeadParam(Double.valueOf(new DecimalFormat("#.####", DecimalFormatSymbols.getInstance(Locale.US)).format(activity.cart.getTotalPrice())), "price");
            event.putHeadParam(activity.cart.orderItems.size(), "cartItemsCount");
        }

        event.putApiRequestParam(baseRequest.url, "url");
        event.putApiRequestParam(baseRequest.endTime, "duration");
        event.putApiRequestParam(baseRequest.url, "url");
        Analytics.recordResult(event, "success", Boolean.TRUE, 200, "httpStatus");
    }
}
