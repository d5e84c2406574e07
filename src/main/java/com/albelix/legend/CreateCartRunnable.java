/*
 * Applies a newly created cart to the attendee selection screen. It stores the cart, removes the
 * CreateCart step from the action queue, records a create-cart success event and then runs the
 * next queued step. The options menu is invalidated last so the menu is rebuilt after the cart is
 * in place.
 */
package com.albelix.legend;

import app.api3.BaseRequest;
import app.media.ResultDispatcher;
import com.albelix.legend.modal.OrderSummary;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import app.legend.request.LegendRequest;

public final class CreateCartRunnable implements Runnable {
   public final ResultDispatcher host;
   public final OrderSummary cart;
   public final BaseRequest request;

   public CreateCartRunnable(ResultDispatcher host, OrderSummary cart, BaseRequest request) {
      this.host = host;
      this.cart = cart;
      this.request = request;
   }

   @Override
   public final void run() {
      // Unlike the add-to-cart failure path, there is no check that the activity is finishing or
      // destroyed, so this runs even on a closing screen.
      LegendAttendeeSelectionActivity activity = (LegendAttendeeSelectionActivity)this.host.target;
      // The cart must be stored before the event below, which reads its identifier, and before the
      // add-to-cart handlers, which read it too.
      activity.cart = this.cart;
      activity.actionQueue.remove(LegendActivityScheduleDetails.SessionStep.CreateCart);
      BaseRequest request = this.request;
      AnalyticsEventRecorder analytics = activity.createAuthEvent((LegendRequest)request);
      analytics.putHeadParam(AnalyticsEvent.LEGEND_CREATE_CART_SUCCESS.getValue(), "eventType");
      LegendScheduleItem item = activity.scheduleItem;
      if (item != null && item.getId() != null) {
         analytics.putHeadParam(activity.scheduleItem.getId(), "sourceId");
         LegendBaseActivity.trackItemDetails(activity.scheduleItem, request, analytics);
      }

      analytics.putHeadParam(activity.cart.identifier, "cartId");
      analytics.recordEvent();
      activity.runNextAction();
      activity.invalidateOptionsMenu();
   }
}
