package com.albelix.utils;

import app.api3.ApiError;

/**
 * Told how syncConversations ended: onResult with the request's error, onComplete once the listed
 * conversations are stored.
 */
public interface ConversationSyncListener {
    public void onResult(ApiError apiError);
    public void onComplete();
}
