/*
 * Receives the outcome of the add-comment mutation sent by ClickActionListener and moves it onto
 * the activity's UI thread. A response goes to AddCommentTask, which settles the pending comment,
 * while failures are logged and posted as DispatchRunnable jobs.
 */
package com.albelix.videoPlayer;

import android.util.Log;

import app.network.BillingException;
import app.network.NetworkException;
import com.albelix.utils.DispatchRunnable;
import graphql.Response;
import operation.OperationCallback;

public final class AddCommentCallback extends OperationCallback {
    public final Comment comment;
    public final String commentId;
    public final CommentsPanel panel;

    public AddCommentCallback(CommentsPanel panel, Comment comment, String commentId) {
        this.panel = panel;
        this.comment = comment;
        this.commentId = commentId;

    }

    @Override
    public final void onResponse(Response response) {
        this.panel.activity.runOnUiThread(new AddCommentTask(this, response));
    }

    @Override
    public final void onFailure(BillingException e) {
        Log.e("onFailure", "Failed to update " + e);
        this.panel.activity.runOnUiThread(new DispatchRunnable(3, this, e));
    }

    @Override
    public final void onNetworkFailure(NetworkException e) {
        // Goes through onFailure first, so a network failure also posts the kind-3 job before this
        // kind-4 one.
        this.onFailure(e);
        Log.e("network errror", "Failed to update " + e);
        this.panel.activity.runOnUiThread(new DispatchRunnable(4, this, e));
    }

}
