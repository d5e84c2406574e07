/*
 * Dialog click handler bound to a message dialog fragment; on click it only compares the
 * fragment's tag with "pay_success" and does nothing with the result.
 */
package com.albelix.gsClass;

import android.content.DialogInterface;

public final class PaySuccessClickListener implements DialogInterface.OnClickListener {
    public PaySuccessClickListener(GSActivityScheduleDetails.MessageDialogFragment paymentView) {
        this.paymentView = paymentView;
    }

    public final GSActivityScheduleDetails.MessageDialogFragment paymentView;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        paymentView.getTag().equals("pay_success");
    }



}
