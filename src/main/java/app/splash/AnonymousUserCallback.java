/*
 * Relays the outcome of splash-screen requests to the SplashActivity's UI thread. When used as a
 * Callback, mode chooses which runnable and code is posted for success and for failure. Mode 0
 * treats a success result as a JSONObject, and other modes treat it as an ArrayList. When used as
 * a ServerlessCallback, it handles anonymous-user creation: it records a success or failure
 * analytics event through the activity's recorder, flushes it, and then posts an
 * ItemActionListener with 0 for success or 1 for failure. The error path first flags the app
 * installation for an update and starts that update.
 */
package app.splash;

import app.actions.TaskRunnable;
import app.analytics.Analytics;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.club.AppSettings;
import app.ui.SheetActionRunnable;

import com.albelix.splash.SplashActivity;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppInstallationUpdater;

import java.util.ArrayList;

import org.json.JSONObject;

public final class AnonymousUserCallback implements Callback, ServerlessCallback {
    public final SplashActivity activity;
    /**
     * mode is fixed at construction, and a non-null success result of the wrong type for the mode
     * fails at the cast with ClassCastException.
     */
    public final int mode;

    public AnonymousUserCallback(SplashActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseRequest baseRequest, Object obj) {
        switch (mode) {
            case 0: {
                final JSONObject jSONObject = (JSONObject) obj;
                // The runnable receives only this callback, not the parsed object.
                activity.runOnUiThread(new SheetActionRunnable(6, this));
                return;
            }
            default: {
            final ArrayList arrayList = (ArrayList) obj;
            activity.runOnUiThread(new TaskRunnable(6, this, arrayList));
            }
        }
    }

    @Override
    public void onError(ServerlessRequest cloudRequest, ApiError error) {
        AppSettings.setNeedToUpdateAppInstallation(true);
        AppInstallationUpdater.updateAppInstallation();
        SplashActivity activity2 = this.activity;
        AnalyticsEventRecorder anonymousUserCallback = activity2.getAnalyticsRecorder();
        // Parameters are added before recordEvent, and flushEvents follows it, the same order as
        // in the success path.
        Analytics.prepareEvent(AnalyticsEvent.CREATE_ANONYMOUS_USER_FAILED, anonymousUserCallback, "eventType", "sourceId", null);
        anonymousUserCallback.addErrorParams(error);
        anonymousUserCallback.addResponseParams(cloudRequest, false);
        anonymousUserCallback.recordEvent();
        anonymousUserCallback.flushEvents();
        activity2.runOnUiThread(new ItemActionListener(this, 1));
    }

    @Override
    public void onSuccess(ServerlessRequest mobileBackendRequest, Object obj) {
        SplashActivity activity2 = this.activity;
        AnalyticsEventRecorder anonymousUserCallback = activity2.getAnalyticsRecorder();
        Analytics.prepareEvent(AnalyticsEvent.CREATE_ANONYMOUS_USER_SUCCESS, anonymousUserCallback, "eventType", "sourceId", null);
        anonymousUserCallback.addResponseParams(mobileBackendRequest, true);
        anonymousUserCallback.recordEvent();
        anonymousUserCallback.flushEvents();
        activity2.runOnUiThread(new ItemActionListener(this, 0));
    }

    @Override
    public void onFailure2(BaseRequest baseRequest, ApiError error) {
        switch (mode) {
            default: {
            // Only mode 0 forwards the error, to a TaskRunnable with code 4.
            activity.runOnUiThread(new SheetActionRunnable(10, this));
            return;
            }
            case (0):{
                activity.runOnUiThread(new TaskRunnable(4, this, error));
            return;
        }
        }
    }
}
