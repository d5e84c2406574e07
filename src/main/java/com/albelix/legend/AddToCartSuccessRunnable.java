/*
 * Handles a successful add-to-cart response on the attendee selection screen. Each success
 * consumes one pending attendee offer, stores the returned reservation id on the schedule item and
 * advances the queued booking flow. Once no offers remain, the AddToCart step is removed so the
 * flow can move past it. It then records a success event carrying the cart id and cart item id,
 * and sets the shared DefaultSettings flag.
 */
package com.albelix.legend;

import app.api.base.CallbackAdapter;
import app.api3.BaseRequest;
import app.legend.request.LegendRequest;
import app.legend.request.OrderItemRequest;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.DefaultSettings;

public final class AddToCartSuccessRunnable implements Runnable {
   public final CallbackAdapter host;
   public final OrderItemRequest reservation;
   public final BaseRequest request;

   public AddToCartSuccessRunnable(CallbackAdapter host, OrderItemRequest reservation, BaseRequest request) {
      this.host = host;
      this.reservation = reservation;
      this.request = request;
   }

   @Override
   public final void run() {
      LegendAttendeeSelectionActivity activity = (LegendAttendeeSelectionActivity)this.host.target;
      // One offer is removed per success. For example, with 3 offers, three successes are needed
      // to empty the list, and only the third one removes AddToCart from the queue.
      if (activity.attendeeOffers.size() > 0) {
         activity.attendeeOffers.remove(0);
      }

      LegendScheduleItem scheduleItem = activity.scheduleItem;
      OrderItemRequest reservation = this.reservation;
      // This is overwritten on each success, so with several attendees the item keeps the
      // reservation id from the last response.
      scheduleItem.setReservationId(reservation.reservationIdentifier);
      // runNextAction is called in both branches; only whether AddToCart is still queued differs.
      if (activity.attendeeOffers.size() == 0) {
         activity.actionQueue.remove(LegendActivityScheduleDetails.SessionStep.AddToCart);
         activity.runNextAction();
      } else {
         activity.runNextAction();
      }

      BaseRequest request = this.request;
      AnalyticsEventRecorder analytics = activity.createAuthEvent((LegendRequest)request);
      if (activity.itemType == LegendActivityScheduleDetails.DetailType.CLASS) {
         analytics.putHeadParam(AnalyticsEvent.LEGEND_ADD_CLASS_TO_CART_SUCCESS.getValue(), "eventType");
      } else {
         analytics.putHeadParam(AnalyticsEvent.LEGEND_ADD_ACTIVITY_TO_CART_SUCCESS.getValue(), "eventType");
      }

      LegendScheduleItem item = activity.scheduleItem;
      if (item != null && item.getId() != null) {
         analytics.putHeadParam(activity.scheduleItem.getId(), "sourceId");
         LegendBaseActivity.trackItemDetails(activity.scheduleItem, request, analytics);
      }

      // activity.cart must be set by now. CreateCartRunnable is the shown code that assigns it.
      analytics.putHeadParam(activity.cart.identifier, "cartId");
      analytics.putHeadParam(reservation.identifier, "cartItemId");
      analytics.recordEvent();
      DefaultSettings.INSTANCE.enabled = true;
   }
}
