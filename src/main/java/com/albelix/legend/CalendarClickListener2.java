/*
 * Handles a dialog button press by asking the payment activity for an add-to-calendar deep link,
 * with the endpoint chosen by the booked item's type.
 */
package com.albelix.legend;

import android.content.DialogInterface;

public final class CalendarClickListener2 implements DialogInterface.OnClickListener {

  public final LegendPaymentActivity activity;

  public CalendarClickListener2(LegendPaymentActivity legendPaymentActivity) {
    this.activity = legendPaymentActivity;
  }

  @Override // android.content.DialogInterface.OnClickListener
  public final void onClick(DialogInterface dialogInterface, int i) {
    LegendBaseActivity  legendPaymentActivity = this.activity;
    // Only ACTIVITY items use the slot endpoint; every other type goes to createDeepLink, and the
    // pressed button index is never read.
    if(legendPaymentActivity.item.getBookableItemType() == LegendActivityScheduleDetails.DetailType.ACTIVITY){
      legendPaymentActivity.requestDeepLink("add_to_calendar", "/legend/createActivitySlotDeepLink");
    }else {
      legendPaymentActivity.requestDeepLink("add_to_calendar", "/legend/createDeepLink");
    }
  }
}
