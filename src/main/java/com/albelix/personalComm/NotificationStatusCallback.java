/*
 * Receives the result of a notification-status GraphQL request and moves each outcome onto the
 * host activity's UI thread as a Runnable. GraphQL and network failures become a
 * NotificationFailureTask with type 0 or 1, and a response becomes a NotificationStatusUpdateTask.
 */
package com.albelix.personalComm;

import android.util.Log;

import app.account.UserAccount;

/**
 * NotificationStatusCallback is the callback of the notification status update request.
 *
 * Receives calling NotificationToggleListener object,
 * the user account
 * and boolean enabled.
 *
 */
public final class NotificationStatusCallback extends k1.GraphQLCallback {

    /**
     * The state the user asked for; the tasks read it either to reset the switch or to store and
     * report the new status.
     */
    public final boolean enabled;
    public final NotificationToggleListener host;
    /**
     * Supplies the user id when a successful change is written to the stored conversation.
     */
    public final UserAccount conversation;

    public NotificationStatusCallback(final NotificationToggleListener host, final boolean enabled, final UserAccount conversation) {
        this.host = host;
        this.enabled = enabled;
        this.conversation = conversation;
    }



    @Override
    public final void onFailure(final q1.GraphQLException e) {
        Log.e("updateUreadCount", "Failed to update local database" + e);

        host.activity.runOnUiThread(new NotificationFailureTask(this, 0));
    }

    @Override
    public final void onNetworkFailure(final q1.GraphQLNetworkException e) {

        Log.e("updateUreadCount", "Failed to update local database" + e);

        host.activity.runOnUiThread(new NotificationFailureTask(this, 1));
    }

    @Override
    public final void onResponse(final l1.GraphQLResponse response) {

        host.activity.runOnUiThread(new NotificationStatusUpdateTask(this, response));
    }
}
