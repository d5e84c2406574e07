/*
 * Posts the outcome of splash requests onto the SplashActivity's UI thread, choosing the runnable
 * and its code from mode and from which interface method fired. Successes go to a
 * SheetActionRunnable or a TaskRunnable, and every failure goes to a ResponseTask carrying the
 * error and the request.
 */
package app.splash;

import app.actions.ResponseTask;
import app.actions.TaskRunnable;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;
import app.club.Club;
import app.ui.SheetActionRunnable;

import com.albelix.splash.SplashActivity;

/**
 * mode must match the request: 0 is the app config (its result is not read), any other mode
 * expects a Club. A non-null result of another type throws ClassCastException in onSuccess.
 */
public final class SplashRequestCallback implements Callback, ServerlessCallback {
    public final SplashActivity activity;
    public final int mode;

    public SplashRequestCallback(SplashActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseRequest baseRequest, Object obj) {
        switch (mode) {
            case 0: {
                // Mode 0 posts code 7. Other modes cast the result to Club and post code 12
                // without passing the club on.
                activity.runOnUiThread(new SheetActionRunnable(7, this));
            return;
            }
            default: {
            final Club club = (Club) obj;
            activity.runOnUiThread(new SheetActionRunnable(12, this));
            }
        }
    }

    @Override
    public void onError(ServerlessRequest cloudRequest, ApiError error) {
        // Serverless errors use code 19, while BaseRequest failures use 15 for mode 0 and 21
        // otherwise.
        activity.runOnUiThread(new ResponseTask(this, error, cloudRequest, 19));
    }

    @Override
    public void onSuccess(ServerlessRequest mobileBackendRequest, Object obj) {
        // The request itself, not obj, is handed to the runnable.
        activity.runOnUiThread(new TaskRunnable(8, this, mobileBackendRequest));
    }

    @Override
    public void onFailure2(BaseRequest baseRequest, ApiError error) {
        switch (mode) {
            default: {
                activity.runOnUiThread(new ResponseTask(this, error, baseRequest, 21));
                return;
            }
            case (0):{
                activity.runOnUiThread(new ResponseTask(this, error, baseRequest, 15));
                return;
            }
        }
    }
}
