/*
 * Receives the reloaded profile after the background profile load. It removes that step, queues a
 * background access request if the swipe number changed, stores the new profile and advances the
 * queue.
 */
package com.albelix.accessControl;

import app.account.UserAccount;
import login.ProfileResultListener;

// queues a background access request when the reloaded profile has another swipe number
public final class ProfileLoadCallback implements ProfileResultListener {
    public final AccessControlActivity activity;
    public final String userId;

    public ProfileLoadCallback(AccessControlActivity accessControlActivity, String userId) {
        this.activity = accessControlActivity;
        this.userId = userId;
    }

    @Override
    public final void onResult(UserAccount userAccount) {
        this.activity.pendingSteps.remove(AccessControlActivity.Step.loadUserProfileInBackground);
        String userId = this.userId;
        // For example, a stored "A1" and a reloaded "B2" queue a request, while "a1" against "A1"
        // does not, because the comparison ignores case. A null on either side queues nothing.
        if(userId != null && userAccount.getSwipeNumber() != null && !userId.equalsIgnoreCase(userAccount.getSwipeNumber())) {
            this.activity.pendingSteps.add(AccessControlActivity.Step.fireAccessBackground);
        }
        // The profile is replaced before processNextStep so that a queued background request sends
        // the new swipe number.
        this.activity.userProfile = userAccount;
        this.activity.processNextStep();
    }
}
