/*
 * Handles a failed request for contact group members. It shows the error, then records and flushes
 * a failure event with the request url and duration. It then clears the GetContactMembers step and
 * starts the next step, so the sequence carries on after the failure.
 */
package com.albelix.legend;

import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.callbacks.ScheduleItemCallback;
import app.legend.request.LegendRequest;

public final class ContactMembersFailure implements Runnable {

    public final ScheduleItemCallback host;
    public final ApiError error;
    public final BaseRequest request;

    public ContactMembersFailure(ScheduleItemCallback host, ApiError error, BaseRequest request) {
        this.host = host;
        this.error = error;
        this.request = request;
    }

    @Override
    public final void run() {
        LegendActivityScheduleDetails activity = host.details;
        ApiError error = this.error;
        activity.showErrorDialog(error);
        BaseRequest request = this.request;
        AnalyticsEventRecorder recorder = activity.createAuthEvent((LegendRequest) request);
        recorder.putHeadParam(AnalyticsEvent.LEGEND_GET_CONTACT_GROUP_MEMBERS_FAILURE.getValue(), "eventType");
        recorder.addErrorParams(error);
        recorder.putApiRequestParam(request.url, "url");
        // sourceId is put with a null value rather than left out.
        recorder.putHeadParam(null, "sourceId");
        recorder.putApiRequestParam(request.duration, "duration");
        recorder.recordEvent();
        recorder.flushEvents();
        // The step is cleared before runNextStep, as on success, so the sequence moves on;
        // contactMembers keeps whatever it held before.
        activity.pendingSteps.remove(LegendActivityScheduleDetails.SessionStep.GetContactMembers);
        activity.runNextStep();
    }

}
