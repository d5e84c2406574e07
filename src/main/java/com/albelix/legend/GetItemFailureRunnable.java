/*
 * Works like GetItemErrorRunnable but is reached through a TaggedCallback whose secondary field
 * holds the activity. It hides loading, restarts for code 1013 when logged out, and shows a flash
 * error or dialog. It also removes GetSessionIfUserBooked and GetSessionFromDeeplink from the
 * pending steps without calling runNextStep. The failure event always uses the get-item error type
 * and is flushed.
 */
package com.albelix.legend;

import com.albelix.utils.AnalyticsEvent;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.dispatch3.TaggedCallback;
import app.legend.request.LegendRequest;

/** Shows a failed session load to the user, drops the pending session steps and records it. */
public final class GetItemFailureRunnable implements Runnable {
    public final TaggedCallback holder;
    public final ApiError response;
    public final BaseRequest request;

    public GetItemFailureRunnable(TaggedCallback holder, ApiError response, BaseRequest request) {
        this.holder = holder;
        this.response = response;
        this.request = request;
    }

    @Override
    public final void run() {
        TaggedCallback callback = holder;
        // The cast requires secondary to be this activity; any other type throws
        // ClassCastException.
        LegendActivityScheduleDetails activity = (LegendActivityScheduleDetails) callback.secondary;
        ApiError resp = response;
        BaseRequest request = this.request;
        activity.isNewBookingFlow = true;
        activity.hideLoading();

        if(resp.getCode() == 1013 && !activity.isLoggedIn()){
            activity.restartLoad();
        }

        if (activity.item == null) {
            LegendActivityScheduleDetails.showFlashError(
                    activity,
                    resp.getError(),
                    resp.getDescription()
            );
        } else {
            activity.showErrorDialog(resp);
        }
        // On success GetSessionResultRunnable removes one of these two steps depending on the
        // request; on failure both are removed.
        activity.pendingSteps.remove(
                LegendActivityScheduleDetails.SessionStep.GetSessionIfUserBooked
        );
        activity.pendingSteps.remove(
                LegendActivityScheduleDetails.SessionStep.GetSessionFromDeeplink
        );
        com.albelix.utils.AnalyticsEventRecorder record = activity.createAuthEvent((LegendRequest) request);
        record.addErrorParams(resp);
        record.putHeadParam(AnalyticsEvent.LEGEND_GET_ITEM__ERROR.getValue(), "eventType");

        if (activity.item != null && activity.item.getId() != null) {
            record.putHeadParam(activity.item.getId(), "sourceId");
            LegendBaseActivity.trackItemDetails(activity.item,
                    request, record);
        }else{
            record.putHeadParam(activity.detailArticleId, "sourceId");
        }
        record.recordEvent();
        record.flushEvents();
    }
}
