package com.albelix.personalComm;

import com.albelix.utils.ReceivedReadMutationCallback;

/**
 * The callback of the read-time mutation a message screen sends for one message: on an answer
 * with data the local message is marked as no longer unread; a failure is only logged.
 */
public final class ReceivedMutationCallback extends k1.GraphQLCallback {
    public final MessageListActivity activity;
    public final PCMessage message;
    private final ReceivedReadMutationCallback delegate;

    public ReceivedMutationCallback(MessageListActivity activity, PCMessage message) {
        this.activity = activity;
        this.message = message;
        this.delegate = new ReceivedReadMutationCallback(message);
    }

    @Override
    public void onResponse(l1.GraphQLResponse response) {
        delegate.onResponse(response);
    }

    @Override
    public void onFailure(q1.GraphQLException e) {
        delegate.onFailure(e);
    }
}
