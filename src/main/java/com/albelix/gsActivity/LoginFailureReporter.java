/*
 * Handles a failed login. It hides progress and tries to show the "loginError" dialog, then
 * records a GS_LOGIN_FAILURE analytics event for the failed request. The event goes through the
 * recorder that the activity returns for that request. Head params, the url without its query
 * string and the error's params are set on it, and then it is recorded and flushed.
 */
package com.albelix.gsActivity;

import app.actions.LoginCallback;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.booking3.ApiRequest;

import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;

public final class LoginFailureReporter
        implements Runnable {
    public final LoginCallback holder;
    public final ApiError error;
    public final BaseRequest BaseRequest;
    public LoginFailureReporter(final LoginCallback holder, final ApiError error, final BaseRequest BaseRequest) {
        this.holder = holder;
        this.error = error;
        this.BaseRequest = BaseRequest;
    }
    @Override
    public final void run() {
        final ApiError error = this.error;
        final LoginCallback holder = this.holder;
        final GSLoginActivity activity = holder.activity;
        activity.hideProgress();
        // Dialog failures are swallowed, so the analytics event below is still recorded.
        try {
            final GSLoginActivity.LoginErrorDialogFragment fragment = GSLoginActivity.LoginErrorDialogFragment.newInstance(error.getError(), error.getDescription());
            fragment.show(activity.getFragmentManager(), "loginError");
        }
        catch (final IllegalStateException ignored) {}
        catch (final IllegalArgumentException ignored2) {}
        final BaseRequest BaseRequest = this.BaseRequest;
        // The request is cast to ApiRequest, so a BaseRequest of any other type throws
        // ClassCastException here.
        final AnalyticsEventRecorder pageEvent = activity.getRequestRecorder((ApiRequest) BaseRequest);
        pageEvent.putHeadParam(AnalyticsEvent.GS_LOGIN_FAILURE.getValue(),"eventType");
        // The callback's token is logged under the username key, while sourceId, body and params
        // are set to null.
        pageEvent.putHeadParam(holder.token,"username");
        pageEvent.putHeadParam(null,"sourceId");
        final String url = BaseRequest.url;
        // The pattern escapes "?" because split takes a regex. Element 0 is the whole url when it
        // has no "?", and "/login?x=1" gives "/login".
        final String s = "\\?";
        final String urlWithoutParameter = url.split(s)[0];
        pageEvent.putApiRequestParam(urlWithoutParameter,"url");
        pageEvent.addErrorParams(error);
        pageEvent.putApiRequestParam(null,"body");
        pageEvent.putApiRequestParam(null,"params");
        pageEvent.recordEvent();
        pageEvent.flushEvents();
    }
}
