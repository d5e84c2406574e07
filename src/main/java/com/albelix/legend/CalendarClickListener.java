/*
 * Handles the add-to-calendar button of the dialog built in showActionDialog by requesting a deep
 * link tagged add_to_calendar. It uses the class endpoint for classes and the activity slot
 * endpoint for everything else.
 */
package com.albelix.legend;

import android.content.DialogInterface;

public final class CalendarClickListener implements DialogInterface.OnClickListener {
   public final LegendBaseActivity owner;

   public CalendarClickListener(LegendBaseActivity owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      LegendBaseActivity activity = this.owner;
      if (activity.item.getBookableItemType() == LegendActivityScheduleDetails.DetailType.CLASS) {
         activity.requestDeepLink("add_to_calendar", "/legend/createDeepLink");
      } else {
         activity.requestDeepLink("add_to_calendar", "/legend/createActivitySlotDeepLink");
      }
   }
}
