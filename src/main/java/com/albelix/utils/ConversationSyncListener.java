package com.albelix.utils;

import app.api3.ApiError;

/**
 * syncConversations only ever calls onResult, passing it the request's result as an ApiError.
 */
public interface ConversationSyncListener {
    public void onResult(ApiError apiError);
    public void onComplete();
}
