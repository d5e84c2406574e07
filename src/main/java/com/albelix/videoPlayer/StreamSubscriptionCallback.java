/*
 * Receives AppSync stream-update subscription events for VideoPlayerActivity. Methods a and b only
 * log the error or the completion, while c hands each non-null update to a StreamUpdateRunnable on
 * the UI thread.
 */
package com.albelix.videoPlayer;

import android.util.Log;

import app.network.BillingException;
import graphql.Response;

import com.amazonaws.amplify.generated.graphql.OnUpdateStreamSubscription;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;

public final class StreamSubscriptionCallback implements AppSyncSubscriptionCall.Callback {
    public final VideoPlayerActivity activity;

    public StreamSubscriptionCallback(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public final void a(BillingException billingException) {
        Log.e("ReceivedMutation", "Error response for update" + billingException);
    }

    @Override
    public final void b() {
        Log.e("onCompleted", "onCompleted ---> Stream");
    }

    @Override
    public final void c(Response response) {
        // A response with null data, or whose data has a null a field, is dropped without any UI
        // work.
        OnUpdateStreamSubscription.OnUpdateStream onUpdateStream = response.data != null ? ((OnUpdateStreamSubscription.Data) response.data).a : null;
        if (onUpdateStream != null) {
            // Posting through runOnUiThread keeps the update's view changes on the main thread.
            this.activity.runOnUiThread(new StreamUpdateRunnable(this, onUpdateStream));
        }
    }
}
