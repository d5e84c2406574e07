/*
 * Handles the contact group members response. A non-empty list replaces the screen's
 * contactMembers and App.instance.pendingItems, a success event is recorded, and the
 * GetContactMembers step is cleared before the next step runs.
 */
package com.albelix.legend;

import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;

import analytics.RecorderHelper;
import app.api3.BaseRequest;
import app.callbacks.ScheduleItemCallback;
import app.legend.request.GroupMembersRequest;
import app.legend.request.LegendRequest;

import java.util.ArrayList;

public final class ContactMembersSuccess implements Runnable {

    public final ScheduleItemCallback host;
    public final GroupMembersRequest response;
    public final BaseRequest request;

    public ContactMembersSuccess(ScheduleItemCallback host, GroupMembersRequest response, BaseRequest request) {
        this.host = host;
        this.response = response;
        this.request = request;
    }

    @Override
    public final void run() {
        LegendActivityScheduleDetails activity = host.details;
        GroupMembersRequest response = this.response;
        // An empty member list leaves the earlier contactMembers and the app-wide copy as they were.
        if (!response.groupMembers.isEmpty()) {
            // The chained assignment makes the screen field and the app-wide field point at the
            // same list, so a change made through one shows through the other.
            ArrayList list = activity.contactMembers = response.groupMembers;
            App.instance.pendingItems = list;
        }
        BaseRequest request = this.request;
        AnalyticsEventRecorder recorder = activity.createAuthEvent((LegendRequest) request);
        recorder.putHeadParam(AnalyticsEvent.LEGEND_GET_CONTACT_GROUP_MEMBERS_SUCCESS.getValue(), "eventType");
        recorder.putApiRequestParam(request.url, "url");
        recorder.putHeadParam(null, "sourceId");
        recorder.putApiRequestParam(request.duration, "duration");
        // Success true and status 200 are fixed values and are not read from the response.
        RecorderHelper.putSuccessAndStatus(recorder, "success", Boolean.TRUE, 200, "httpStatus");
        // The step is cleared whether or not the list was empty; the event is recorded without a
        // flush.
        activity.pendingSteps.remove(LegendActivityScheduleDetails.SessionStep.GetContactMembers);
        activity.runNextStep();
    }

}
