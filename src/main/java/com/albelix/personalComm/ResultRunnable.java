package com.albelix.personalComm;

import android.util.Log;

/**
 * The callback of the unread count reset: the local count was already reset, so an answer needs
 * nothing more and a failure is only logged.
 */
public final class ResultRunnable extends k1.b_2 {

    @Override
    public void c(l1.m_2 response) {
        if (response.a()) {
            Log.e("updateUnreadCount", "Error response for update " + response.errors);
        }
    }

    @Override
    public void a(q1.b_2 e) {
        Log.e("updateUnreadCount", "Failed to update the unread count " + e);
    }
}
