/*
 * On pull-to-refresh, reloads the payment cards by setting the pending action to GetPaymentCards
 * and then running the activity's processPaymentState.
 */
package com.albelix.legend;

import refresh.RefreshListener;

public final class PaymentCardsCallback implements RefreshListener {
    public final LegendPaymentActivity activity;

    public PaymentCardsCallback(LegendPaymentActivity legendPaymentActivity) {
        this.activity = legendPaymentActivity;
    }

    @Override
    public final void onRefresh() {
        this.activity.pendingAction = LegendPaymentActivity.PaymentAction.GetPaymentCards;
        this.activity.processPaymentState();
    }
}
