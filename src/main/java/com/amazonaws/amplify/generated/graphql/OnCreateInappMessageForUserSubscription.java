package com.amazonaws.amplify.generated.graphql;

import checks.Preconditions;

/**
 * The subscription to in-app messages created for one user. Each event carries the message:
 * a typename, b id, c messageParts, d createdTime, e from, f to, h campaignId, i extCampaignId,
 * j extMessageId, k the display type.
 */
public final class OnCreateInappMessageForUserSubscription {
    public final String userId;

    public OnCreateInappMessageForUserSubscription(String userId) {
        Preconditions.checkNotNull(userId, "userId == null");
        this.userId = userId;
    }

    public static final class Builder {
        public String a;
    }

    /** The event's data: the created in-app message, or null. */
    public static final class Data {
        public final OnCreateInappMessageForUser a;

        public Data(OnCreateInappMessageForUser onCreateInappMessageForUser) {
            this.a = onCreateInappMessageForUser;
        }
    }

    public static final class OnCreateInappMessageForUser {
        public String a;
        public String b;
        public String c;
        public String d;
        public String e;
        public String f;
        public String h;
        public String i;
        public String j;
        public String k;
    }
}
