/*
 * Applies a successful main bookings response to the activity held as the handler's payload, then
 * either finishes loading or continues with the per-ticket reservation requests. The response
 * replaces the upcoming or past list, and that list's has-bookings flag comes from a TileFilter
 * match over its items. When App.instance.pendingItems is empty, the spinner and pull-to-refresh
 * are stopped and the list is redrawn. Otherwise GetMemberBookings is queued and
 * loadMemberBookings runs. A success analytics event with URL, duration and status 200 is recorded
 * last.
 */
package com.albelix.legend;

import app.analytics.Analytics;
import app.api3.BaseRequest;
import app.callbacks.GenericCallbackHandler;
import app.dispatch2.TileFilter;
import app.legend.request.LegendRequest;

import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;

import java.util.ArrayList;
import java.util.Date;

public final class BookingsSuccessTask implements Runnable {
    public final GenericCallbackHandler holder;
    public final ArrayList items;
    public final BaseRequest request;

    public BookingsSuccessTask(GenericCallbackHandler genericCallbackHandler, ArrayList arrayList, BaseRequest baseRequest) {
        this.holder = genericCallbackHandler;
        this.items = arrayList;
        this.request = baseRequest;
    }

    @Override
    public final void run() {
        MyBookingsListViewActivity activity = (MyBookingsListViewActivity) holder.payload;
        ArrayList bookings = this.items;
        // An empty response changes neither list nor firstScheduleItem, so a value from an earlier
        // load stays in place.
        if (bookings.size() > 0) {
            activity.firstScheduleItem = (LegendScheduleItem) bookings.get(0);

            // The whole response is classified by its first item only. If that item ends after
            // now, say an hour from now, every item goes to upcomingItems; otherwise all of them
            // go to pastItems. The list reference is replaced with the response list rather than
            // filled from it.
            if (activity.firstScheduleItem.getEndTime().after(new Date())) {
                activity.upcomingItems = bookings;
                boolean hasUpcoming = bookings.stream().anyMatch(new TileFilter(14));
                activity.hasUpcomingBookings = hasUpcoming;
            } else {
                activity.pastItems = bookings;
                boolean hasPast = bookings.stream().anyMatch(new TileFilter(15));
                activity.hasPastBookings = hasPast;
            }
        }

        activity.memberList = App.instance.pendingItems;
        activity.currentIndex = 0;
        // currentIndex was just set to 0, so this test holds only when there are no tickets to
        // query.
        if (activity.memberList.isEmpty() || activity.currentIndex >= activity.memberList.size()) {
            // Both branches run the same steps: clear loading, stop the refresh indicator, mark
            // the load complete, redraw and hide progress.
            if (activity.firstScheduleItem != null && activity.firstScheduleItem.getEndTime().after(new Date())) {
                activity.loading = false;
                activity.swipeRefreshLayout.setRefreshing(false);
                activity.loadComplete = true;
                activity.refreshList();
                activity.hideProgress();

            } else {
                activity.loading = false;
                activity.swipeRefreshLayout.setRefreshing(false);
                activity.loadComplete = true;
                activity.refreshList();
                activity.hideProgress();
            }
        } else {
            activity.pendingRequests.add(MyBookingsListViewActivity.BookingRequest.GetMemberBookings);
            MyBookingsListViewActivity.loadMemberBookings(activity);
        }

        BaseRequest baseRequest = this.request;
        AnalyticsEventRecorder event = activity.createAuthEvent((LegendRequest) baseRequest);
        Analytics.recordEvent(AnalyticsEvent.LEGEND_MY_BOOKINGS_API_SUCCESS, event, "eventType", "sourceId", null);
        event.putApiRequestParam(baseRequest.url, "url");
        event.putApiRequestParam(baseRequest.endTime, "duration");
        event.putApiRequestParam(baseRequest.url, "url");
        Analytics.recordResult(event, "success", Boolean.TRUE, 200, "httpStatus");
    }
}
