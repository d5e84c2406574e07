/*
 * Handles a failed login on the ESLoginActivity held by the callback. It hides the progress dialog
 * and shows the error's title and description in an ErrorDialogFragment tagged loginError. It then
 * records and flushes an ES_LOGIN_ERROR analytics event.
 */
package com.albelix.esWeb;

import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;

import app.api3.ApiError;
import app.api3.BaseRequest;

import app.login2.LoginRequest;

import app.elrenix.ShopCallback;

public  final class LoginErrorTask implements Runnable {
    public final ShopCallback host;
    public final BaseRequest response;
    public final ApiError error;

    public  LoginErrorTask (ShopCallback host, BaseRequest response, ApiError error) {
        this.host = host;
        this.response = response;
        this.error = error;
    }

    @Override
    public final void run() {
        // host.target must be an ESLoginActivity and response must be a LoginRequest, or these
        // casts throw ClassCastException.
        final ESLoginActivity activity = (ESLoginActivity)this.host.target;
        activity.hideProgressDialog();
        LoginRequest logonResponse = (LoginRequest)this.response;
        ESLoginActivity.ErrorDialogFragment.newInstance(this.error.getError(), this.error.getDescription()).show(activity.getFragmentManager(), "loginError");
        AnalyticsEventRecorder analyticsRecorder = activity.getAnalyticsRecorder();

        analyticsRecorder.putHeadParam(AnalyticsEvent.ES_LOGIN_ERROR.getValue(), "eventType");
        // The event carries the provider id, the auth URL, the submitted username, the request's
        // endTime as duration, and the error's fields. sourceId, body and params are set to null.
        analyticsRecorder.module = activity.getModule();
        analyticsRecorder.putHeadParam(activity.getModule().getProviderIdAsString(), "externalIdentityProvider");
        analyticsRecorder.putHeadParam(null, "sourceId");
        analyticsRecorder.putApiRequestParam(activity.getModule().getAuthUrl(), "url");
        analyticsRecorder.putHeadParam(activity.username, "username");
        analyticsRecorder.putApiRequestParam(logonResponse.endTime, "duration");
        analyticsRecorder.addErrorParams(this.error);
        analyticsRecorder.putApiRequestParam(null, "body");
        analyticsRecorder.putApiRequestParam(null, "params");
        analyticsRecorder.recordEvent();
        analyticsRecorder.flushEvents();

    }
}
