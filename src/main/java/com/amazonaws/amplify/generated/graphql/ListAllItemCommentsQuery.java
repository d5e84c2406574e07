package com.amazonaws.amplify.generated.graphql;

import java.util.List;

/** Reads every comment of one stream item (by its id), oldest first. */
public final class ListAllItemCommentsQuery {
    public final String itemId;

    public ListAllItemCommentsQuery(String itemId) {
        if (itemId == null) {
            throw new NullPointerException("itemId == null");
        }
        this.itemId = itemId;
    }

    public static final class Builder {
        public String a;
    }

    public static final class Data {
        public final List<ListAllItemComment> listAllItemComments;

        public Data(List<ListAllItemComment> listAllItemComments) {
            this.listAllItemComments = listAllItemComments;
        }
    }

    /** One comment: its id, author (id and name), text and creation time (ISO 8601). */
    public static final class ListAllItemComment {
        public String commentId;
        public String userId;
        public String userName;
        public String content;
        public String createdAt;
    }
}
