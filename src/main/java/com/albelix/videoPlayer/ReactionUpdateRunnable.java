/*
 * On the UI thread, finds the panel's reaction whose key matches the pushed reaction id, ignoring
 * case, and passes it to the panel's applyReaction. Only the first match is used, and an unknown
 * id changes nothing.
 */
package com.albelix.videoPlayer;

import com.amazonaws.amplify.generated.graphql.DidReactionUpdatedSubscription;

public final class ReactionUpdateRunnable implements Runnable {
    public final ReactionSubscriptionCallback callback;
    public final DidReactionUpdatedSubscription.DidReactionUpdated reaction;

    public ReactionUpdateRunnable(ReactionSubscriptionCallback reactionSubscriptionCallback, DidReactionUpdatedSubscription.DidReactionUpdated didReactionUpdated) {
        this.callback = reactionSubscriptionCallback;
        this.reaction = didReactionUpdated;
    }

    @Override
    public final void run() {
        for (Reaction next : this.callback.holder.reactions) {
            if (next.key.equalsIgnoreCase(this.reaction.reactionId)) {
                this.reaction.count.intValue();
                this.callback.holder.applyReaction(next);
                return;
            }
        }
    }
}
