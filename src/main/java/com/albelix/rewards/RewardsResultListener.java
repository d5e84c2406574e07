/*
 * A callback for serverless requests that moves each outcome onto the activity's UI thread.
 * Success and error are each wrapped in a DispatchRunnable together with this listener and the
 * result object or error. Mode 0 uses tags 18 and 19; any other mode uses 22 and 23.
 */
package com.albelix.rewards;

import app.api3.ApiError;
import app.api.base.ServerlessCallback;
import app.api.base.ServerlessRequest;
import app.tasks.DispatchRunnable;

public final class RewardsResultListener implements ServerlessCallback {

    public final int mode;
    public final RewardsActivity activity;

    public RewardsResultListener(RewardsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(ServerlessRequest request, Object object) {

        switch (mode) {
            case 0:
                // runOnUiThread posts the runnable when called from another thread and runs it at
                // once when already on the UI thread.
                activity.runOnUiThread(new DispatchRunnable(18,this, object));
                break;

            default:
                activity.runOnUiThread(new DispatchRunnable(22,this, object));
                break;

        }

    }

    @Override
    public final void onError(ServerlessRequest request, ApiError error) {

        switch (mode) {
            case 0:
                activity.runOnUiThread(new DispatchRunnable(19,this, error));
                break;

            default:
                activity.runOnUiThread(new DispatchRunnable(23,this, error));
                break;

        }

    }
}
