/*
 * Runs on the details screen when a booking request fails; the screen is reached through the
 * SessionCallback's target. It first sets result 24 with an empty intent, which the list screens
 * check in onActivityResult to reload. Error code 1007 stores Book as the pending action and calls
 * retrySync; any other error refreshes the view and shows the error dialog. Afterwards it hides
 * progress and records an analytics event with the error, the source id, and the request's
 * duration and URL.
 */
package com.albelix.blClass;

import android.content.Intent;

import com.albelix.blClass.model.BLScheduleItem;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.SessionCallback;

import app.api3.ApiError;
import app.api3.BaseRequest;
import helpers.Analytics;
import app.schedule3.ScheduleBaseActivity;

public final class BookErrorTask implements Runnable {
    public final SessionCallback screen;
    public final ApiError response;
    public final BaseRequest requestInfo;

    public BookErrorTask(SessionCallback screen, ApiError response, BaseRequest requestInfo) {
        this.screen = screen;
        this.response = response;
        this.requestInfo = requestInfo;
    }

    @Override
    public final void run() {
        Intent returnIntent = new Intent();

        // The target must be a BLActivityScheduleDetails, or the cast throws ClassCastException.
        BLActivityScheduleDetails activity = (BLActivityScheduleDetails) screen.target;
        // Set before the branch, so the caller receives result 24 whichever path is taken.
        activity.setResult(24, returnIntent);

        ApiError apiError = response;

        // Open login screen if authentication exception (code 1007)
        if(apiError.getCode() == 1007) {
            // Set booking callback
            activity.pendingAction = BLActivityScheduleDetails.BookingAction.Book;
            activity.retrySync();
        } else {
            int defaultCode = BLActivityScheduleDetails.REQUEST_CODE_DEFAULT;
            activity.refreshView();
            BLActivityScheduleDetails.showErrorDialog(activity, apiError);
        }

        // Dismiss loader
        try {
            activity.hideProgress();
        }
        catch (NullPointerException npe) {
            // Tried to dismiss loader, no loader to dismiss
        }
       
        AnalyticsEventRecorder recorder = activity.getEventRecorder();
        recorder.addErrorParams(apiError);
        recorder.putHeadParam(AnalyticsEvent.BL_BOOK_ERROR.getValue(), "eventType");

        BLScheduleItem scheduleItem = activity.scheduleItem;
        // Without an item or item id, the article id becomes the sourceId and no item parameters
        // are added.
        if (scheduleItem != null && scheduleItem.getId() != null) {
            recorder.putHeadParam(activity.scheduleItem.getId(), "sourceId");
            ScheduleBaseActivity.fillAnalyticsParams(activity.scheduleItem, recorder);
        } else {
            recorder.putHeadParam(activity.articleId, "sourceId");
        }
        
        BaseRequest request = requestInfo;
        recorder.putApiRequestParam(request.duration, "duration");
        // The event is sent through Analytics.recordWithParam with the request URL as its extra
        // parameter.
        Analytics.recordWithParam(recorder, "url", request.url);
    }
}
