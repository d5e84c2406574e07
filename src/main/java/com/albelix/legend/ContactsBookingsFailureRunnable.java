/*
 * Handles a failed request for the contacts' bookings. The GetContactsBooking step is removed from
 * the pending steps and the step sequence continues before anything is recorded. The failure event
 * then carries the API error, the request end time as duration and the request URL.
 */
package com.albelix.legend;

import com.albelix.utils.AnalyticsEvent;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.callbacks.ScheduleDetailsCallback;
import app.legend.request.LegendRequest;
import analytics.Analytics;

/** Skips the contacts' bookings step after a failed request and records it. */
public final class ContactsBookingsFailureRunnable implements Runnable {
    public final ScheduleDetailsCallback holder;
    public final BaseRequest request;
    public final ApiError response;

    public ContactsBookingsFailureRunnable(ScheduleDetailsCallback holder, BaseRequest request, ApiError response) {
        this.holder = holder;
        this.request = request;
        this.response = response;
    }

    @Override
    public final void run() {
        ScheduleDetailsCallback callback = holder;
        LegendActivityScheduleDetails activity = callback.details;
        BaseRequest request = this.request;
        // Unlike the success path, the step is removed whatever selectedAttendeeIndex is, so a
        // single failed contact ends the GetContactsBooking step.
        activity.pendingSteps.remove(LegendActivityScheduleDetails.SessionStep.GetContactsBooking);
        activity.runNextStep();
        com.albelix.utils.AnalyticsEventRecorder record = activity.createAuthEvent((LegendRequest) request);
        record.addErrorParams(response);
        Analytics.recordApiEvent(
                AnalyticsEvent.LEGEND_CONTACTS_RESERVATIONS_API_FAILURE,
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
