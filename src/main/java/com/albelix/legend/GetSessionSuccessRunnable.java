/*
 * Applies a successfully loaded session. It stores the session as the activity's item, ends the
 * GetSession step, binds the session views when the item is non-null, hides loading, tracks the
 * load with the request and continues with the next step. Unlike GetSessionResultRunnable it has
 * no guest-status carry-over and no pending-item branch.
 */
package com.albelix.legend;

import com.albelix.legend.modal.LegendScheduleItem;
import app.api3.BaseRequest;
import app.callbacks.ScheduleItemCallback;

/** Shows a loaded session and continues with the next step. */
public final class GetSessionSuccessRunnable implements Runnable {
    public final ScheduleItemCallback holder;
    public final LegendScheduleItem scheduleItem;
    public final BaseRequest request;

    public GetSessionSuccessRunnable(ScheduleItemCallback holder, LegendScheduleItem scheduleItem,
            BaseRequest request) {
        this.holder = holder;
        this.scheduleItem = scheduleItem;
        this.request = request;
    }

    @Override
    public final void run() {
        ScheduleItemCallback callback = holder;
        LegendActivityScheduleDetails activity = callback.details;
        LegendScheduleItem scheduleItem = this.scheduleItem;
        BaseRequest request = this.request;
        activity.isNewBookingFlow = true;
        activity.item = scheduleItem;
        activity.pendingSteps.remove(LegendActivityScheduleDetails.SessionStep.GetSession);

        // A null item still ends the step and the loading, so the sequence moves on with no bound
        // session.
        if (activity.item != null) {
            activity.bindSessionViews();
        }

        activity.hideLoading();
        activity.trackItemLoad(request);
        activity.runNextStep();
    }
}
