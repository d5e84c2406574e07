/*
 * Handles the share button of the dialog built in showActionDialog by requesting a deep link
 * tagged share. It uses the class endpoint for classes and the activity slot endpoint for
 * everything else.
 */
package com.albelix.legend;

import android.content.DialogInterface;

public final class ShareClickListener implements DialogInterface.OnClickListener {
   public final LegendBaseActivity owner;

   public ShareClickListener(LegendBaseActivity owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      LegendBaseActivity activity = this.owner;
      if (activity.item.getBookableItemType() == LegendActivityScheduleDetails.DetailType.CLASS) {
         activity.requestDeepLink("share", "/legend/createDeepLink");
      } else {
         activity.requestDeepLink("share", "/legend/createActivitySlotDeepLink");
      }
   }
}
