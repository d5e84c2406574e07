/*
 * Dialog click listener that finishes the payment activity for every button and every mode.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.albelix.legend.LegendPaymentActivity;

public final class PaymentDialogClickListener implements DialogInterface.OnClickListener {

    public final LegendPaymentActivity activity;
    public final int mode;

    public PaymentDialogClickListener(LegendPaymentActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        activity.finish();
    }
}
