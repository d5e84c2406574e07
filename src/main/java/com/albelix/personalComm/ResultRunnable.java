package com.albelix.personalComm;

import android.util.Log;

/**
 * The callback of the unread count reset: the local count was already reset, so an answer needs
 * nothing more and a failure is only logged.
 */
public final class ResultRunnable extends k1.GraphQLCallback {

    @Override
    public void onResponse(l1.GraphQLResponse response) {
        if (response.hasErrors()) {
            Log.e("updateUnreadCount", "Error response for update " + response.errors);
        }
    }

    @Override
    public void onFailure(q1.GraphQLException e) {
        Log.e("updateUnreadCount", "Failed to update the unread count " + e);
    }
}
