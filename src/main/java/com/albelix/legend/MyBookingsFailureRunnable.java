/*
 * Handles a failed request for the user's own bookings. It falls back to App.instance.pendingItems
 * when contactMembers is empty, ends GetUserBooking and resets selectedAttendeeIndex to 0 for the
 * contacts' lookup. It removes GetContactsBooking when there are no contacts, and either way
 * continues with the next step. It then records the failure with the error, the duration and the
 * URL.
 */
package com.albelix.legend;

import com.albelix.myfitapplib.App;

import com.albelix.utils.AnalyticsEvent;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.callbacks.ScheduleDetailsPageCallback;
import app.legend.request.LegendRequest;
import analytics.Analytics;

/** Moves on to the contacts' bookings after the user's bookings failed to load, and records it. */
public final class MyBookingsFailureRunnable implements Runnable {
    public final ScheduleDetailsPageCallback holder;
    public final BaseRequest request;
    public final ApiError response;

    public MyBookingsFailureRunnable(ScheduleDetailsPageCallback holder, BaseRequest request, ApiError response) {
        this.holder = holder;
        this.request = request;
        this.response = response;
    }

    @Override
    public final void run() {
        ScheduleDetailsPageCallback callback = holder;
        BaseRequest request = this.request;
        LegendActivityScheduleDetails activity = callback.details;
        if (activity.contactMembers.isEmpty()) {
            // If pendingItems is also empty, the contacts step is removed below.
            activity.contactMembers = App.instance.pendingItems;
        }

        activity.pendingSteps.remove(LegendActivityScheduleDetails.SessionStep.GetUserBooking);

        // Reset to 0 so ContactsBookingsSuccessRunnable counts responses from the first contact.
        activity.selectedAttendeeIndex = 0;
        // With the index at 0 the second test fails exactly when the list is empty: two contacts
        // keep GetContactsBooking pending, zero contacts remove it.
        if(activity.contactMembers.isEmpty() || !(activity.selectedAttendeeIndex < activity.contactMembers.size())){
            activity.pendingSteps.remove(LegendActivityScheduleDetails.SessionStep.GetContactsBooking);
            activity.runNextStep();
        }else{
            activity.runNextStep();
        }
        com.albelix.utils.AnalyticsEventRecorder record = activity.createAuthEvent((LegendRequest) request);
        record.addErrorParams(response);
        Analytics.recordApiEvent(
                AnalyticsEvent.LEGEND_MY_BOOKINGS_API_FAILURE,
                record,
                "eventType",
                "sourceId",
                null
        );
        record.putApiRequestParam(request.endTime, "duration");
        Analytics.putUrlParam(
                record,
                "url",
                request.url
        );
    }
}
