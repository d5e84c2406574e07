package com.amazonaws.amplify.generated.graphql;

/** The subscription to the comments added to one stream item (by its id). */
public final class DidAddItemCommentSubscription {
    public final String itemId;

    public DidAddItemCommentSubscription(String itemId) {
        if (itemId == null) {
            throw new NullPointerException("itemId == null");
        }
        this.itemId = itemId;
    }

    public static final class Builder {
        public String a;
    }

    /** The event's data: the comment added, or null. */
    public static final class Data {
        public final DidAddItemComment didAddItemComment;

        public Data(DidAddItemComment didAddItemComment) {
            this.didAddItemComment = didAddItemComment;
        }
    }

    /** The comment: its id, author (id and name), text and creation time (ISO 8601). */
    public static final class DidAddItemComment {
        public String commentId;
        public String userId;
        public String userName;
        public String content;
        public String createdAt;
    }
}
