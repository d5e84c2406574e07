/*
 * Runs on the details screen when a cancel request fails; the screen comes from
 * ScheduleCallback.details. Error code 1007 stores Cancel as the pending action and calls
 * retrySync; any other error hides progress and shows the error dialog. Result 24 is then set so
 * the calling list reloads, and an analytics event is built with the error, source id, request
 * duration, URL and booking id, then recorded and flushed.
 */
package com.albelix.blClass;

import android.content.Intent;

import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.schedule3.ScheduleBaseActivity;
import app.schedule3.ScheduleCallback;

public final class CancelErrorTask implements Runnable {
    public final ScheduleCallback screen;
    public final ApiError response;
    public final BaseRequest requestInfo;

    public CancelErrorTask(final ScheduleCallback screen, final ApiError response, final BaseRequest requestInfo) {
        this.screen = screen;
        this.response = response;
        this.requestInfo = requestInfo;
    }

    @Override
    public final void run() {
        BLActivityScheduleDetails activity = screen.details;

        final ApiError apiError = this.response;
        
        // Login exception (code 1007)
        if (apiError.getCode() == 1007) {
            // Set cancel callback
            activity.pendingAction = BLActivityScheduleDetails.BookingAction.Cancel;
            activity.retrySync();
        } else {
            // Progress is hidden only on this path; the 1007 path leaves it to whatever runs after
            // the sync.
            activity.hideProgress();
            BLActivityScheduleDetails.showErrorDialog(activity, apiError);
        }

        Intent returnIntent = new Intent();
        activity.setResult(24, returnIntent);
       
        AnalyticsEventRecorder record = activity.getEventRecorder();
        record.addErrorParams(apiError);
        record.putHeadParam(AnalyticsEvent.BL_CANCEL_ERROR.getValue(),"eventType");

        BLScheduleItem scheduleItem = activity.scheduleItem;
        // Without an item or item id, the article id becomes the sourceId and no item parameters
        // are added.
        if (scheduleItem != null && scheduleItem.getId() != null) {
            record.putHeadParam(activity.scheduleItem.getId(), "sourceId");
            ScheduleBaseActivity.fillAnalyticsParams(activity.scheduleItem, record);
        } else {
            record.putHeadParam(activity.articleId, "sourceId");
        }
        BaseRequest request = requestInfo;
        record.putApiRequestParam(request.duration, "duration");
        record.putApiRequestParam(request.url, "url");

        // The booking id is taken from scheduleItem, so this line reads scheduleItem even when the
        // branch above used the article id.
        record.putDetailParam(activity.scheduleItem.getMyBookingId(), "bookingId");

        // The event is recorded and then flushed so it is sent straight away.
        record.recordEvent();
        record.flushEvents();
    }
}
