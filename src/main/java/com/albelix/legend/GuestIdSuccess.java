/*
 * Handles the guest identifier response on the attendee selection screen, which is the
 * dispatcher's target cast to LegendAttendeeSelectionActivity. The first identifier in the list
 * becomes guestMemberId. The GetGuestId action is then cleared and the next action starts, and
 * only after that is a success event recorded.
 */
package com.albelix.legend;

import com.albelix.legend.modal.GuestInfo;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;

import app.dispatch4.ActionDispatcher;
import analytics.RecorderHelper;
import app.api3.BaseRequest;
import app.legend.request.IdentifierListRequest;
import app.legend.request.LegendRequest;

public final class GuestIdSuccess implements Runnable {

    public final ActionDispatcher host;
    public final IdentifierListRequest response;
    public final BaseRequest request;

    public GuestIdSuccess(ActionDispatcher host, IdentifierListRequest response, BaseRequest request) {
        this.host = host;
        this.response = response;
        this.request = request;
    }

    @Override
    public final void run() {
        LegendAttendeeSelectionActivity activity = (LegendAttendeeSelectionActivity) host.target;
        // The list must hold at least one entry; only the first is used and the rest are ignored.
        activity.guestMemberId = ((GuestInfo) response.identifiers.get(0)).identifier;
        activity.actionQueue.remove(LegendActivityScheduleDetails.SessionStep.GetGuestId);
        // The next action runs before the analytics event is built, so building the event does not
        // hold it up.
        activity.runNextAction();
        BaseRequest request = this.request;
        AnalyticsEventRecorder recorder = activity.createAuthEvent((LegendRequest) request);
        recorder.putHeadParam(AnalyticsEvent.LEGEND_GET_CONTACTS_GUESTS_SUCCESS.getValue(), "eventType");
        recorder.putApiRequestParam(request.url, "url");
        recorder.putHeadParam(null, "sourceId");
        recorder.putApiRequestParam(request.duration, "duration");
        RecorderHelper.putSuccessAndStatus(recorder, "success", Boolean.TRUE, 200, "httpStatus");
    }

}
