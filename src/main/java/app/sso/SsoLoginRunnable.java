/*
 * Handles a failed single-sign-on login on the UI thread. It hides progress, drops the provider's
 * stored account, reloads the login page, shows the error in a dialog and records a
 * validation-error analytics event.
 */
package app.sso;

import android.app.FragmentManager;

import app.account.UserAccount;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.login2.RealmLoginRequest;
import com.albelix.esWeb.ESLoginActivity;
import com.albelix.module.ESWebModule;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;

public final class SsoLoginRunnable implements Runnable {
    public final ApiError loginError;
    public final BaseRequest loginResult;
    public final SsoCallbacks callbacks;

    public SsoLoginRunnable(SsoCallbacks callbacks, BaseRequest loginResult, ApiError loginError) {
        this.callbacks = callbacks;
        this.loginResult = loginResult;
        this.loginError = loginError;
    }

    @Override
    public void run() {
        SSOActivityWebView webView = this.callbacks.webView;
        webView.hideProgress();
        // The request must be a RealmLoginRequest; its userId and endTime become the event's
        // username and duration.
        RealmLoginRequest result = (RealmLoginRequest)loginResult;
        // When a provider id is set, an identity request is sent for it and the local account is
        // removed before the page reloads.
        if (webView.getWebModule().getProviderIdAsString() != null) {
            AppUtils.sendIdentityRequest(webView.getWebModule().getProviderIdAsString(), null);
            UserAccount.deleteByProviderId(webView.getWebModule().getProviderIdAsString());
        }

        webView.loadUrl(webView.webViewUrl);
        ApiError error = this.loginError;
        ESLoginActivity.ErrorDialogFragment errorDialogFragment = ESLoginActivity.ErrorDialogFragment.newInstance(error.getError(), error.getDescription());
        FragmentManager fragmentManager = webView.getFragmentManager();
        // The dialog shows the error's title and description under the fragment tag loginError.
        errorDialogFragment.show(fragmentManager, "loginError");
        AnalyticsEventRecorder recorder = webView.createEventRecorder();

        recorder.putHeadParam(AnalyticsEvent.ES_VALIDATE_USER_ERROR.getValue(), "eventType");
        recorder.module = webView.getWebModule();
        recorder.putHeadParam(webView.getWebModule().getProviderIdAsString(), "externalIdentityProvider");
        recorder.putHeadParam(null, "sourceId");
        // The module must be an ESWebModule, whose auth URL is recorded as the request URL; body
        // and params are recorded as null.
        recorder.putApiRequestParam(((ESWebModule) webView.getWebModule()).getAuthUrl(), "url");
        recorder.putHeadParam(result.userId, "username");
        recorder.putApiRequestParam(result.endTime, "duration");
        recorder.addErrorParams(error);
        recorder.putApiRequestParam(null, "body");
        recorder.putApiRequestParam(null, "params");
        recorder.recordEvent();
        recorder.flushEvents();
    }
}
