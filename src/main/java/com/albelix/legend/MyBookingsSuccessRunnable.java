/*
 * Handles the user's bookings response. A non-empty list replaces scheduleItems and is filtered
 * with an ItemIdPredicate built from the current item's activity identifier, while an empty list
 * leaves scheduleItems unchanged. It then ends GetUserBooking and prepares the contacts' bookings
 * the same way MyBookingsFailureRunnable does: it falls back to App.instance.pendingItems, resets
 * selectedAttendeeIndex, and removes GetContactsBooking when there are no contacts. Finally it
 * continues and records a success event with URL, duration and a 200 status.
 */
package com.albelix.legend;

import com.albelix.myfitapplib.App;

import java.util.ArrayList;
import java.util.stream.Collectors;

import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.utils.AnalyticsEvent;
import app.api3.BaseRequest;
import app.callbacks.ItemIdPredicate;
import app.callbacks.PoolSupplier;
import app.callbacks.ScheduleDetailsPageCallback;
import app.dispatch2.TileFilter;
import app.legend.request.LegendRequest;
import analytics.Analytics;

/** Keeps the user's bookings for this activity and prepares loading the contacts' bookings. */
public final class MyBookingsSuccessRunnable implements Runnable {
    public final ScheduleDetailsPageCallback holder;
    public final ArrayList bookings;
    public final BaseRequest request;

    public MyBookingsSuccessRunnable(ScheduleDetailsPageCallback holder, ArrayList bookings, BaseRequest request) {
        this.holder = holder;
        this.bookings = bookings;
        this.request = request;
    }

    @Override
    public final void run() {
        ScheduleDetailsPageCallback callback = holder;
        LegendActivityScheduleDetails activity = callback.details;
        ArrayList<LegendScheduleItem> content = this.bookings;
        BaseRequest resp = request;
        // Only a non-empty response touches scheduleItems or reads the item, so an empty list
        // needs no loaded item.
        if (0 < content.size()) {
            activity.scheduleItems = content;
            // The item and its activity must be non-null here; this predicate is built with 1,
            // while the contacts' filter passes 0.
            String activityId = activity.item.getActivity().getIdentifier();
            activity.scheduleItems = (ArrayList) activity.scheduleItems.stream()
                    .filter(new ItemIdPredicate(activityId, 1))
                    .collect(Collectors.toCollection(new PoolSupplier(0)));

            activity.scheduleItems.stream()
                    .anyMatch(new TileFilter(7));
        }
        activity.pendingSteps.remove(LegendActivityScheduleDetails.SessionStep.GetUserBooking);

        if (activity.contactMembers.isEmpty()) {
            activity.contactMembers = App.instance.pendingItems;
        }

        // ContactsBookingsSuccessRunnable starts counting at this index and adds 1 per response
        // until it reaches contactMembers.size().
        activity.selectedAttendeeIndex = 0;

        // For example, with 2 contacts 0 < 2 holds and the step stays pending; with 0 contacts the
        // step is removed before runNextStep.
        if (activity.contactMembers.isEmpty() || !(activity.selectedAttendeeIndex < activity.contactMembers.size())) {
            activity.pendingSteps.remove(LegendActivityScheduleDetails.SessionStep.GetContactsBooking);
            activity.runNextStep();
        } else {
            activity.runNextStep();
        }

        com.albelix.utils.AnalyticsEventRecorder record = activity.createAuthEvent((LegendRequest) resp);
        Analytics.recordApiEvent(
                AnalyticsEvent.LEGEND_MY_BOOKINGS_API_SUCCESS,
                record,
                "eventType",
                "sourceId",
                null
        );
        record.putApiRequestParam(resp.url, "url");
        record.putApiRequestParam(resp.endTime, "duration");
        record.putApiRequestParam(resp.url, "url");
        Analytics.addResponseStatus(
                record,
                "success",
                true,
                200,
                "httpStatus"
        );
    }
}
