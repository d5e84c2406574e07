/*
 * Starts payment on click by setting the activity's pending action to DoPayment and then running
 * processPaymentState, which acts on that action.
 */
package com.albelix.legend;

import android.view.View;

public final class DoPaymentClickListener implements View.OnClickListener {
    public final LegendPaymentActivity activity;

    public DoPaymentClickListener(LegendPaymentActivity legendPaymentActivity) {
        this.activity = legendPaymentActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.pendingAction = LegendPaymentActivity.PaymentAction.DoPayment;
        this.activity.processPaymentState();
    }
}
