package com.albelix.legend;

import android.view.Gravity;
import android.widget.Toast;

import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.DefaultSettings;

import app.api3.BaseRequest;
import app.callbacks.ScheduleDetailsFlowCallback;
import app.legend.request.LegendRequest;
import app.legend.request.OrderItemRequest;

/**
 * Posted handler for a successful add-to-cart request. It stores the reservation id on the current
 * schedule item and refreshes the screen.
 */
public final class AddToCartSuccess implements Runnable {

    public final ScheduleDetailsFlowCallback host;
    public final OrderItemRequest response;
    public final BaseRequest request;

    public AddToCartSuccess(ScheduleDetailsFlowCallback host, OrderItemRequest response, BaseRequest request) {
        this.host = host;
        this.response = response;
        this.request = request;
    }

    @Override
    public final void run() {
        LegendActivityScheduleDetails activity = host.activity;
        // This is removed first, so updateViews and the later updateLoadingState see the cart
        // request as finished.
        activity.pendingRequests.remove(LegendActivityScheduleDetails.RequestType.AddToCart);
        LegendScheduleItem item = activity.scheduleItem;
        OrderItemRequest response = this.response;
        // activity.scheduleItem must be non-null here. The null check further down only guards the
        // analytics fields.
        item.setReservationId(response.reservationId);
        activity.updateViews();
        // The toast appears only in the add-to-cart flow. Other flow types get just the view
        // update.
        if (activity.flowType == LegendActivityScheduleDetails.FlowType.ADD_TO_CART) {
            Toast toast = Toast.makeText(activity, activity.getString(2131952403), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        BaseRequest request = this.request;
        AnalyticsEventRecorder recorder = activity.createEventRecorder((LegendRequest) request);
        // Every item type other than CLASS is logged as an activity.
        if (activity.itemType == LegendActivityScheduleDetails.ItemType.CLASS) {
            recorder.putString(AnalyticsEvent.LEGEND_ADD_CLASS_TO_CART_SUCCESS.getValue(), "eventType");
        } else {
            recorder.putString(AnalyticsEvent.LEGEND_ADD_ACTIVITY_TO_CART_SUCCESS.getValue(), "eventType");
        }
        LegendScheduleItem currentItem = activity.scheduleItem;
        if (currentItem != null && currentItem.getId() != null) {
            recorder.putString(activity.scheduleItem.getId(), "sourceId");
            LegendAnalytics.addScheduleItemInfo(activity.scheduleItem, request, recorder);
        }
        recorder.putString(activity.cart.id, "cartId");
        recorder.putString(response.cartItemId, "cartItemId");
        recorder.finish();
        activity.updateLoadingState();
        // Sets the shared refreshRequired flag after the cart has changed.
        DefaultSettings.shared.refreshRequired = true;
    }

}
