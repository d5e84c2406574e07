/*
 * Handles a failed access request. It hides the progress bar and records a failure event with the
 * error's details. A foreground request shows the error and stops there. A background request
 * removes fireAccessBackground and lets processNextStep continue with the queue.
 */
package com.albelix.accessControl;

import app.ui.SharedHolder;

import android.view.View;

import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;

import app.api3.ApiError;

import app.api.base.ServerlessRequest;

import analytics.Analytics;

public final class AccessFailureRunnable implements Runnable {

    public final SharedHolder state;
    public final ApiError error;
    public final ServerlessRequest callback;

    public AccessFailureRunnable(SharedHolder sharedHolder, ApiError apiError, ServerlessRequest callback) {
        this.state = sharedHolder;
        this.error = apiError;
        this.callback = callback;
    }

    @Override
    public final void run() {
        AccessControlActivity activity = (AccessControlActivity) state.owner;

        activity.progressBar.setVisibility(View.GONE);
        AnalyticsEventRecorder createRequest = activity.createRequest();
        createRequest.addErrorParams(this.error);
        Analytics.trackEvent(AnalyticsEvent.LEGEND_GET_PROFILE_FAILURE, createRequest, "eventType", "sourceId", null);
        Analytics.trackResponse(createRequest, this.callback, false);

        // The foreground path removes no step, so the queue stays where it is after the message is
        // shown.
        if (!this.state.isBackground) {
            activity.showFlashMessage(this.error.getError(), this.error.getDescription());
            return;
        }
        activity.pendingSteps.remove(AccessControlActivity.Step.fireAccessBackground);
        activity.processNextStep();
    }
}
