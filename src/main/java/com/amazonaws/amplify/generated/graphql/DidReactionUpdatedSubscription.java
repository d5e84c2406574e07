package com.amazonaws.amplify.generated.graphql;

/** The subscription to the reaction counts of one stream item (by its id). */
public final class DidReactionUpdatedSubscription {
    public final String itemId;

    public DidReactionUpdatedSubscription(String itemId) {
        if (itemId == null) {
            throw new NullPointerException("itemId == null");
        }
        this.itemId = itemId;
    }

    public static final class Builder {
        public String a;
    }

    /** The event's data: the reaction updated, or null. */
    public static final class Data {
        public final DidReactionUpdated didReactionUpdated;

        public Data(DidReactionUpdated didReactionUpdated) {
            this.didReactionUpdated = didReactionUpdated;
        }
    }

    /** A reaction's new count, and the device the update came from. */
    public static final class DidReactionUpdated {
        public String reactionId;
        public Integer count;
        public String deviceId;
    }
}
