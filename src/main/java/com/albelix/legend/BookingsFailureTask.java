/*
 * Handles a failed request for the main bookings list on the activity held as the handler's
 * payload. It clears the selected tab's items and the pending items. When
 * App.instance.pendingItems holds no tickets it shows the error in the flash message; otherwise it
 * starts the per-ticket reservation chain through loadMemberBookings. It then records a failure
 * analytics event carrying the error, the request duration and the URL.
 */
package com.albelix.legend;

import app.analytics.Analytics;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.callbacks.GenericCallbackHandler;
import app.callbacks.MultiCallback;
import app.legend.request.LegendRequest;

import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;

public final class BookingsFailureTask implements Runnable {
    public final ApiError error;
    public final GenericCallbackHandler holder;
    public final BaseRequest request;

    public BookingsFailureTask(GenericCallbackHandler genericCallbackHandler, ApiError apiError, BaseRequest baseRequest) {
        this.holder = genericCallbackHandler;
        this.error = apiError;
        this.request = baseRequest;
    }

    @Override
    public final void run() {
        // The payload must be a MyBookingsListViewActivity, or this cast throws
        // ClassCastException.
        MyBookingsListViewActivity activity = (MyBookingsListViewActivity) this.holder.payload;
        activity.loading = false;
        // Only the list of the tab that was being loaded is cleared, so the other tab keeps its
        // items.
        if (activity.selectedTab == 0) {
            activity.upcomingItems.clear();
        } else {
            activity.pastItems.clear();
        }
        activity.pendingItems.clear();
        activity.adapter.notifyDataSetChanged();
        activity.memberList = App.instance.pendingItems;
        activity.currentIndex = 0;
        // currentIndex was just reset to 0, so the second test is true only for an empty list.
        // This branch is therefore taken exactly when there are no tickets.
        if (activity.memberList.isEmpty() || activity.currentIndex >= activity.memberList.size()) {
            activity.hideProgress();
            activity.swipeRefreshLayout.setRefreshing(false);
            activity.flashMessage.setTitleText(this.error.getError());
            activity.flashMessage.setSubTitleText(this.error.getDescription());
            activity.flashMessage.hideButton();
            activity.loadComplete = true;
            activity.refreshList();
            // Error code 1008 leaves the button hidden. Any other code gets a try-again button
            // whose click is routed, with this task, through MultiCallback.
            if (this.error.getCode() != 1008) {
                activity.flashMessage.setReTryButtonText(activity.getString(R.string.legend_try_again));
                activity.flashMessage.hideButtonIcon();
                activity.flashMessage.setOnButtonClickListener(new MultiCallback(0, this));
            }
            activity.flashMessage.show();
        } else {
            // The entry is queued because loadMemberBookings acts only when the head of
            // pendingRequests is GetMemberBookings. It then requests the ticket at index 0.
            activity.pendingRequests.add(MyBookingsListViewActivity.BookingRequest.GetMemberBookings);
            MyBookingsListViewActivity.loadMemberBookings(activity);
        }
        BaseRequest baseRequest = this.request;
        AnalyticsEventRecorder createAuthEvent = activity.createAuthEvent((LegendRequest) baseRequest);
        createAuthEvent.addErrorParams(this.error);
        Analytics.recordEvent(AnalyticsEvent.LEGEND_MY_BOOKINGS_API_FAILURE, createAuthEvent, "eventType", "sourceId", null);
        createAuthEvent.putApiRequestParam(baseRequest.endTime, "duration");
        Analytics.recordParam(createAuthEvent, "url", baseRequest.url);
    }
}
