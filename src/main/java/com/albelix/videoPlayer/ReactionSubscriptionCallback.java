/*
 * Receives reaction pushes from an AppSync subscription. Unless a push came from this device, it
 * posts a ReactionUpdateRunnable on the activity's UI thread. a and b only log.
 */
package com.albelix.videoPlayer;

import android.util.Log;

import com.amazonaws.amplify.generated.graphql.DidReactionUpdatedSubscription;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;
import com.albelix.myfitapplib.App;
import app.api.module.AppHelper;
import graphql.Response;
import app.network.BillingException;

public final class ReactionSubscriptionCallback implements AppSyncSubscriptionCall.Callback {
    /**
     * Panel whose reactions list and applyReaction the posted runnable uses.
     */
    public final CommentsPanel holder;

    public ReactionSubscriptionCallback(CommentsPanel commentsPanel) {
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
        // A response with no data yields null, and nothing is posted.
        DidReactionUpdatedSubscription.DidReactionUpdated didReactionUpdated = response.data != null ? ((DidReactionUpdatedSubscription.Data) response.data).didReactionUpdated : null;
        new AppHelper(App.instance);
        // Updates sent from this device are ignored
        if (didReactionUpdated != null && !didReactionUpdated.deviceId.equalsIgnoreCase(AppHelper.sDeviceId.toString())) {
            this.holder.activity.runOnUiThread(new ReactionUpdateRunnable(this, didReactionUpdated));
        }
    }
}
