/*
 * Handles the result of the query that loads a panel's comments. A successful response is handed
 * to ItemActionListener on the activity's UI thread. A failure posts a DeferredActivityAction to
 * the activity instead.
 */
package com.albelix.videoPlayer;

import android.util.Log;

import com.albelix.utils.DeferredActivityAction;
import graphql.Response;
import app.network.BillingException;
import app.network.NetworkException;
import operation.OperationCallback;

public final class CommentsCallback extends OperationCallback {
    public final CommentsPanel holder;

    public CommentsCallback(CommentsPanel commentsPanel) {
        this.holder = commentsPanel;
    }

    @Override
    public final void onFailure(BillingException apolloException) {
        VideoPlayerActivity videoPlayerActivity = this.holder.activity;
        videoPlayerActivity.runOnUiThread(new DeferredActivityAction(videoPlayerActivity, 1));
        Log.d("GraphQLCall", "ApolloException GraphQLCall");
    }

    @Override
    public final void onNetworkFailure(NetworkException networkException) {
        // A network failure first runs the general failure path, so two DeferredActivityAction
        // runnables are posted, with arguments 1 and then 2.
        onFailure(networkException);
        VideoPlayerActivity videoPlayerActivity = this.holder.activity;
        videoPlayerActivity.runOnUiThread(new DeferredActivityAction(videoPlayerActivity, 2));
    }

    @Override
    public final void onResponse(Response response) {
        Log.d("GraphQLCall", "Success GraphQLCall");
        VideoPlayerActivity videoPlayerActivity = this.holder.activity;
        // Only the success path checks for a null activity.
        if (videoPlayerActivity != null) {
            videoPlayerActivity.runOnUiThread(new ItemActionListener(this, videoPlayerActivity, response));
        }
    }
}
