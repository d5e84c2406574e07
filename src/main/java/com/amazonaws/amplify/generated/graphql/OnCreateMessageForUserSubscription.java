package com.amazonaws.amplify.generated.graphql;

import checks.Preconditions;

/**
 * The subscription to messages created for one user. Each event carries the new message:
 * a typename, b conversationId_userId, c conversationId, d from, e to, g id, h messageParts,
 * i sendNotification, l createdTime, o campaignId, p extCampaignId, q extMessageId, r the
 * in-app display type.
 */
public final class OnCreateMessageForUserSubscription {
    public final String userId;

    public OnCreateMessageForUserSubscription(String userId) {
        Preconditions.checkNotNull(userId, "userId == null");
        this.userId = userId;
    }

    public static final class Builder {
        public String a;
    }

    /** The event's data: the created message, or null. */
    public static final class Data {
        public final OnCreateMessageForUser a;

        public Data(OnCreateMessageForUser onCreateMessageForUser) {
            this.a = onCreateMessageForUser;
        }
    }

    public static final class OnCreateMessageForUser {
        public String a;
        public String b;
        public String c;
        public String d;
        public String e;
        public String g;
        public String h;
        public Boolean i;
        public String l;
        public String o;
        public String p;
        public String q;
        public String r;
    }
}
