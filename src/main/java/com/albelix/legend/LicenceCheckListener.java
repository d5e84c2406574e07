/*
 * Receives callbacks from a licence check and maps them onto the attendee selection flow. The
 * granted flag toggles the loading indicator. A result removes the LicenceCheck step and runs the
 * next queued action. A payload clears the queue and shows a message, and a status string is
 * opened as a deep link marked as coming from the licence check. Close and plain message callbacks
 * are ignored.
 */
package com.albelix.legend;

import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.BridgeCallback;
import com.albelix.utils.GrantResponse;

public final class LicenceCheckListener implements BridgeCallback {
   public final LegendAttendeeSelectionActivity activity;

   public LicenceCheckListener(LegendAttendeeSelectionActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClose() {
   }

   @Override
   public final void onGranted(boolean granted) {
      BaseActivity baseActivity = this.activity;
      if (granted) {
         baseActivity.showLoading();
      } else {
         baseActivity.hideLoading();
      }

   }

   @Override
   public final void onMessage(String message) {
   }

   @Override
   public final void onPayload(String key, String payload) {
      LegendAttendeeSelectionActivity selectionActivity = this.activity;
      // A payload replaces the current flow: queued steps are dropped before it is shown.
      selectionActivity.actionQueue.clear();
      selectionActivity.showMessage(key, payload, null);
   }

   @Override
   public final void onResult(GrantResponse grantResponse) {
      LegendAttendeeSelectionActivity selectionActivity = this.activity;
      // Loading is hidden whatever the response contains; the GrantResponse itself is never
      // inspected.
      selectionActivity.hideLoading();
      selectionActivity.actionQueue.remove(LegendActivityScheduleDetails.SessionStep.LicenceCheck);
      selectionActivity.runNextAction();
   }

   @Override
   public final void onStatus(String status) {
      DeepLinkInfo info = new DeepLinkInfo(status);
      // Marks the deep link as coming from a licence check before it is handed to openDeepLink
      // with the activity's source info.
      info.isLicenceCheck = true;
      BaseActivity baseActivity = this.activity;
      baseActivity.openDeepLink(info, baseActivity.getSourceInfo());
   }
}
