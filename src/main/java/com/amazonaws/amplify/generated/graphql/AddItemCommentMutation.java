package com.amazonaws.amplify.generated.graphql;

import api.MutationDocument;

import inputs.AddCommentInput;

/** Adds a comment (its input) to a stream item. */
public final class AddItemCommentMutation {
    /** The mutation's document, by its operation name. */
    public static final MutationDocument b = () -> "AddItemComment";

    public final AddCommentInput input;

    public AddItemCommentMutation(AddCommentInput input) {
        if (input == null) {
            throw new NullPointerException("input == null");
        }
        this.input = input;
    }

    public static final class Builder {
        public AddCommentInput a;
    }

    public static final class Data {
        public final AddItemComment a;

        public Data(AddItemComment addItemComment) {
            this.a = addItemComment;
        }
    }

    /** The comment stored: b its id, i the client's id it was sent with. */
    public static final class AddItemComment {
        public String b;
        public String i;
    }
}
