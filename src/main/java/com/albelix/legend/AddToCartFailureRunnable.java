/*
 * Handles a failed add-to-cart request on the attendee selection screen. If that screen is still
 * alive, it stops the loading indicator, drops every queued booking step, sets result 42, shows
 * the API error and records a failure analytics event. The host's target must be a
 * LegendAttendeeSelectionActivity whose cart is already set, because the cart identifier goes into
 * the event.
 */
package com.albelix.legend;

import android.content.Intent;

import app.api.base.CallbackAdapter;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.legend.request.LegendRequest;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;

public final class AddToCartFailureRunnable implements Runnable {
   public final CallbackAdapter host;
   public final ApiError error;
   public final BaseRequest request;

   public AddToCartFailureRunnable(CallbackAdapter host, ApiError error, BaseRequest request) {
      this.host = host;
      this.error = error;
      this.request = request;
   }

   @Override
   public final void run() {
      LegendAttendeeSelectionActivity activity = (LegendAttendeeSelectionActivity)this.host.target;
      // A finishing or destroyed activity is skipped entirely: no dialog is shown and no event is
      // recorded.
      if (!activity.isFinishing() && !activity.isDestroyed()) {
         activity.hideLoading();
         // Emptying the queue stops the booking flow from continuing after the failure.
         activity.actionQueue.clear();
         activity.setResult(42, new Intent());
         ApiError error = this.error;
         activity.showErrorDialog(error);
         BaseRequest request = this.request;
         AnalyticsEventRecorder analytics = activity.createAuthEvent((LegendRequest)request);
         // The event type depends on whether the item being booked is a class or an activity.
         if (activity.itemType == LegendActivityScheduleDetails.DetailType.CLASS) {
            analytics.putHeadParam(AnalyticsEvent.LEGEND_ADD_CLASS_TO_CART_FAILURE.getValue(), "eventType");
         } else {
            analytics.putHeadParam(AnalyticsEvent.LEGEND_ADD_ACTIVITY_TO_CART_FAILURE.getValue(), "eventType");
         }

         LegendScheduleItem item = activity.scheduleItem;
         if (item != null && item.getId() != null) {
            analytics.putHeadParam(activity.scheduleItem.getId(), "sourceId");
            LegendBaseActivity.trackItemDetails(activity.scheduleItem, request, analytics);
         }

         // The ApiError's details are attached alongside the item details before the event is
         // recorded.
         analytics.addErrorParams(error);
         analytics.putHeadParam(activity.cart.identifier, "cartId");
         analytics.recordEvent();
         // Flushed right after recording, which the success path does not do.
         analytics.flushEvents();
      }
   }
}
