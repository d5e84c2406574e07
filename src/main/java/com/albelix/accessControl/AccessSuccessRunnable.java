/*
 * Handles a successful access request. It removes the step that matches the request's mode from
 * the activity's queue, marks the screen as connected and moves to the next step. It then records
 * a success event with the request body and particle id.
 */
package com.albelix.accessControl;

import app.ui.SharedHolder;

import android.view.View;

import com.albelix.R;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;

import particle.access.ParticleAccessRequest;

import app.api.base.ServerlessRequest;

import analytics.Analytics;

public final class AccessSuccessRunnable implements Runnable {
    public final SharedHolder state;
    public final ParticleAccessRequest request;
    public final ServerlessRequest callback;

    public AccessSuccessRunnable(SharedHolder sharedHolder, ParticleAccessRequest particleAccessRequest, ServerlessRequest callback) {
        this.state = sharedHolder;
        this.request = particleAccessRequest;
        this.callback = callback;
    }

    @Override
    public final void run() {
        AccessControlActivity activity = (AccessControlActivity) state.owner;

        // Removing the step that matches the mode is what lets processNextStep move past it;
        // leaving it in place would make processNextStep fire the same request again.
        if (state.isBackground) {
            activity.pendingSteps.remove(AccessControlActivity.Step.fireAccessBackground);
        } else {
            activity.pendingSteps.remove(AccessControlActivity.Step.fireAccessControl);
        }

        activity.progressBar.setVisibility(View.GONE);
        activity.logoImage.setVisibility(View.VISIBLE);
        activity.statusText.setText(activity.getString(R.string.connected));
        // The next step starts before the analytics below are recorded, so a following request is
        // already under way while this event is logged.
        activity.processNextStep();

        AnalyticsEventRecorder createRequest = activity.createRequest();
        Analytics.trackEvent(AnalyticsEvent.ACCESS_REQUEST_SUCCESS, createRequest, "eventType", "sourceId", null);
        createRequest.putDetailParam(this.request.body, "body");
        createRequest.putDetailParam(this.request.particleId, "particleId");

        Analytics.trackResponse(createRequest, this.callback, true);

    }
}
