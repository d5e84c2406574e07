/*
 * Handles a button press in a dialog on the payment screen by requesting a share deep link: the
 * activity-slot endpoint when the screen's schedule item is of the ACTIVITY type, and the general
 * endpoint otherwise, including when no item is set.
 */
package com.albelix.legend;

import android.content.DialogInterface;

import com.albelix.legend.modal.LegendScheduleItem;

public final class ShareLinkClickListener implements DialogInterface.OnClickListener {
    public final LegendPaymentActivity paymentActivity;

    public ShareLinkClickListener(LegendPaymentActivity paramLegendPaymentActivity) {
        this.paymentActivity = paramLegendPaymentActivity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        LegendBaseActivity activity = this.paymentActivity;
        LegendScheduleItem item = activity.item;
        if ( item != null && item.getBookableItemType() == LegendActivityScheduleDetails.DetailType.ACTIVITY) {
                activity.requestDeepLink("share", "/legend/createActivitySlotDeepLink");
        }
        else {
            activity.requestDeepLink("share", "/legend/createDeepLink");
        }
    }
}
