/*
 * Receives the outcome of a reaction-count mutation for one reaction entry and moves it onto the
 * activity's UI thread. Responses go to ReactionCountTask, and failures are logged and posted as
 * DispatchRunnable jobs with kind 1 or 2.
 */
package com.albelix.videoPlayer;

import android.util.Log;

import app.network.BillingException;
import app.network.NetworkException;
import com.albelix.utils.DispatchRunnable;
import graphql.Response;
import operation.OperationCallback;

public final class ReactionUpdateCallback extends OperationCallback {
    public final Reaction entry;
    public final CommentsPanel panel;


    public ReactionUpdateCallback(CommentsPanel panel, Reaction entry) {
        this.panel = panel;
        this.entry = entry;
    }

    @Override
    public final void onResponse(Response response) {
        this.panel.activity.runOnUiThread(new ReactionCountTask(this, response));
    }

    @Override
    public final void onFailure(BillingException e) {
        Log.e("onFailure", "Failed to update " + e);
        this.panel.activity.runOnUiThread(new DispatchRunnable(1, this, e));

    }

    @Override
    public final void onNetworkFailure(NetworkException e) {
        // Goes through onFailure first, so a network failure logs twice and posts the kind-1 job
        // before the kind-2 one.
        onFailure(e);
        Log.e("network errror", "Failed to update " + e);
        this.panel.activity.runOnUiThread(new DispatchRunnable(2, this, e));
    }

}
