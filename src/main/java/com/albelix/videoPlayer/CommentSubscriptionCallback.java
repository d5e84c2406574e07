/*
 * Receives pushes from the added-comment AppSync subscription for a CommentsPanel. c unwraps the
 * pushed comment and hands it to CommentAddedRunnable on the activity's UI thread, while a and b
 * only log.
 */
package com.albelix.videoPlayer;

import android.util.Log;

import com.amazonaws.amplify.generated.graphql.DidAddItemCommentSubscription;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;
import graphql.Response;
import app.network.BillingException;

public final class CommentSubscriptionCallback implements AppSyncSubscriptionCall.Callback {
    /**
     * Panel whose activity, list and adapter the posted runnable updates.
     */
    public final CommentsPanel holder;

    public CommentSubscriptionCallback(CommentsPanel commentsPanel) {
        this.holder = commentsPanel;
    }

    @Override
    public final void b() {
        Log.e("onCompleted", "onCompleted ---> Stream");
    }

    @Override
    public final void a(BillingException apolloException) {
        Log.e("ReceivedMutation", "Error response for update" + apolloException);
    }

    @Override
    public final void c(Response response) {
        // A response without data, or without a comment, is dropped without any message.
        DidAddItemCommentSubscription.DidAddItemComment didAddItemComment = response.data != null ? ((DidAddItemCommentSubscription.Data) response.data).didAddItemComment : null;
        if (didAddItemComment != null) {
            this.holder.activity.runOnUiThread(new CommentAddedRunnable(this, didAddItemComment));
        }
    }
}
