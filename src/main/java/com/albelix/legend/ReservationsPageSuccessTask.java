/*
 * Handles one page of reservations in the per-ticket chain started by loadMemberBookings. Each
 * call advances currentIndex by one, appends the page to the upcoming or past list and sets that
 * list's has-bookings flag. If tickets remain, it calls loadMemberBookings for the next one.
 * Otherwise it ends the load, removes the GetMemberBookings entry, sorts both lists or sets a
 * no-reservations message, and redraws. A contacts-reservations success event is recorded for
 * every page.
 */
package com.albelix.legend;

import app.actions.ItemComparator;
import app.analytics.Analytics;
import app.api3.BaseRequest;
import app.callbacks.CallbackAdapter;
import app.legend.request.LegendRequest;

import android.view.View;

import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public final class ReservationsPageSuccessTask implements Runnable {
    public final CallbackAdapter holder;
    public final ArrayList items;
    public final BaseRequest request;

    public ReservationsPageSuccessTask(CallbackAdapter callbackAdapter, ArrayList arrayList, BaseRequest baseRequest) {
        this.holder = callbackAdapter;
        this.items = arrayList;
        this.request = baseRequest;
    }

    @Override
    public final void run() {
        MyBookingsListViewActivity activity = (MyBookingsListViewActivity) this.holder.target;
        // The index is incremented before the end test, so with three tickets the third response
        // brings it to 3 and ends the chain.
        activity.currentIndex = activity.currentIndex + 1;
        ArrayList arrayList = this.items;
        if (arrayList.size() > 0) {
            activity.firstScheduleItem  = (LegendScheduleItem)arrayList.get(0);
            // As with the main list, the first item's end time decides where the whole page goes.
            // Pages are appended, so results from every ticket accumulate.
            if (activity.firstScheduleItem.getEndTime().after(new Date())) {
                activity.upcomingItems.addAll(arrayList);
                activity.hasUpcomingBookings = true;
            } else {
                activity.pastItems.addAll(arrayList);
                activity.hasPastBookings = true;
            }
        }
        if (activity.currentIndex >= activity.memberList.size()) {
            activity.loading = false;
            activity.swipeRefreshLayout.setRefreshing(false);
            activity.loadComplete = true;
            activity.hideProgress();
            // ArrayList.remove(Object) drops only the first GetMemberBookings entry, if there is
            // one.
            activity.pendingRequests.remove(MyBookingsListViewActivity.BookingRequest.GetMemberBookings);

            // Only the message text is set here; whether it is shown depends on refreshList below.
            if (activity.upcomingItems.isEmpty() && activity.pastItems.isEmpty()) {
                activity.flashMessage.setTitleText(activity.getString(R.string.msg__no_reservations_found_title));
                activity.flashMessage.setSubTitleText(activity.getString(R.string.msg__no_reservations_found_message));
                activity.flashMessage.hideButton();
            } else {
                Collections.sort(activity.upcomingItems, new ItemComparator(17));
                Collections.sort(activity.pastItems, new ItemComparator(18));
            }
            activity.refreshList();
            activity.tabLayout.setVisibility(View.VISIBLE);
            activity.swipeRefreshLayout.setRefreshing(false);
        } else {
            MyBookingsListViewActivity.loadMemberBookings(activity);
        }

        BaseRequest baseRequest = this.request;
        AnalyticsEventRecorder createAuthEvent = activity.createAuthEvent((LegendRequest) baseRequest);
        Analytics.recordEvent(AnalyticsEvent.LEGEND_CONTACTS_RESERVATIONS_API_SUCCESS, createAuthEvent, "eventType", "sourceId", null);
        createAuthEvent.putApiRequestParam(baseRequest.url, "url");
        createAuthEvent.putApiRequestParam(baseRequest.endTime, "duration");
        createAuthEvent.putApiRequestParam(baseRequest.url, "url");
        Analytics.recordResult(createAuthEvent, "success", Boolean.TRUE, 200, "httpStatus");
    }
}
