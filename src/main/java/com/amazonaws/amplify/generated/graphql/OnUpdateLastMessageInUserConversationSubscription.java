package com.amazonaws.amplify.generated.graphql;

import checks.Preconditions;

/**
 * The subscription to the last-message updates of one user's conversations. Each event carries
 * the updated user conversation: a typename, b conversationId, c userId, d lastMessageAt,
 * e lastMessageText, f the unread count.
 */
public final class OnUpdateLastMessageInUserConversationSubscription {
    public final String userId;

    public OnUpdateLastMessageInUserConversationSubscription(String userId) {
        Preconditions.checkNotNull(userId, "userId == null");
        this.userId = userId;
    }

    public static final class Builder {
        public String a;
    }

    /** The event's data: the updated user conversation, or null. */
    public static final class Data {
        public final OnUpdateLastMessageInUserConversation a;

        public Data(OnUpdateLastMessageInUserConversation onUpdateLastMessageInUserConversation) {
            this.a = onUpdateLastMessageInUserConversation;
        }
    }

    public static final class OnUpdateLastMessageInUserConversation {
        public String a;
        public String b;
        public String c;
        public String d;
        public String e;
        public Integer f;
    }
}
