/*
 * Handles a successful add-to-cart call on the schedule details screen. It clears the AddToCart
 * step, stores the reservation id from the response on the item, redraws the session views and
 * records a success event before the next queued step starts. The screen is reached through
 * host.details, and its pendingSteps and runNextStep drive the sequence. The shared refresh flag
 * is set last.
 */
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
        LegendActivityScheduleDetails activity = host.details;
        activity.pendingSteps.remove(LegendActivityScheduleDetails.SessionStep.AddToCart);
        LegendScheduleItem item = activity.item;
        OrderItemRequest response = this.response;
        // activity.item must be non-null here. The null check further down only guards the
        // analytics fields.
        item.setReservationId(response.reservationIdentifier);
        // The views are rebound only after the reservation id is set on the item, so they can show
        // it.
        activity.bindSessionViews();
        // The toast appears only in ADD_TO_CART mode, centred with no offset; in other cart modes
        // the item is added without it.
        if (activity.cartMode == LegendActivityScheduleDetails.CartMode.ADD_TO_CART) {
            Toast toast = Toast.makeText(activity, activity.getString(R.string.add_to_cart_success_text), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        BaseRequest request = this.request;
        AnalyticsEventRecorder recorder = activity.createAuthEvent((LegendRequest) request);
        if (activity.detailType == LegendActivityScheduleDetails.DetailType.CLASS) {
            recorder.putHeadParam(AnalyticsEvent.LEGEND_ADD_CLASS_TO_CART_SUCCESS.getValue(), "eventType");
        } else {
            recorder.putHeadParam(AnalyticsEvent.LEGEND_ADD_ACTIVITY_TO_CART_SUCCESS.getValue(), "eventType");
        }
        LegendScheduleItem currentItem = activity.item;
        if (currentItem != null && currentItem.getId() != null) {
            recorder.putHeadParam(activity.item.getId(), "sourceId");
            LegendBaseActivity.trackItemDetails(activity.item, request, recorder);
        }
        recorder.putHeadParam(activity.bookingData.identifier, "cartId");
        // cartItemId comes from the response, while cartId comes from the booking data held by the
        // screen.
        recorder.putHeadParam(response.identifier, "cartItemId");
        // The event is recorded but not flushed here, unlike the failure path.
        recorder.recordEvent();
        activity.runNextStep();
        DefaultSettings.shared.refreshRequired = true;
    }

}
