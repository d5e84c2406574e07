package com.amazonaws.amplify.generated.graphql;

/**
 * Sets when a message was received and read. The builder takes a conversationId_userId,
 * b createdTime, c id, d from, e to, f receivedTime, g readTime; a() builds the mutation.
 */
public final class UpdateReceivedAndReadTimeInMessageMutation {
    public final String conversationIdUserId;
    public final String createdTime;
    public final String id;
    public final String from;
    public final String to;
    public final String receivedTime;
    public final String readTime;

    public UpdateReceivedAndReadTimeInMessageMutation(String conversationIdUserId, String createdTime, String id,
                                                      String from, String to, String receivedTime, String readTime) {
        this.conversationIdUserId = conversationIdUserId;
        this.createdTime = createdTime;
        this.id = id;
        this.from = from;
        this.to = to;
        this.receivedTime = receivedTime;
        this.readTime = readTime;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public String a;
        public String b;
        public String c;
        public String d;
        public String e;
        public String f;
        public String g;

        public UpdateReceivedAndReadTimeInMessageMutation a() {
            return new UpdateReceivedAndReadTimeInMessageMutation(a, b, c, d, e, f, g);
        }

        // The same parts under their names.
        public Builder conversationRef(String conversationIdUserId) {
            this.a = conversationIdUserId;
            return this;
        }

        public Builder createdTime(String createdTime) {
            this.b = createdTime;
            return this;
        }

        public Builder id(String id) {
            this.c = id;
            return this;
        }

        public Builder from(String from) {
            this.d = from;
            return this;
        }

        public Builder to(String to) {
            this.e = to;
            return this;
        }

        public Builder receivedTime(String receivedTime) {
            this.f = receivedTime;
            return this;
        }

        public Builder readTime(String readTime) {
            this.g = readTime;
            return this;
        }

        public UpdateReceivedAndReadTimeInMessageMutation build() {
            return a();
        }
    }

    /** The answer's data: the updated message, or null. */
    public static final class Data {
        public final UpdateReceivedAndReadTimeInMessage a;

        public Data(UpdateReceivedAndReadTimeInMessage message) {
            this.a = message;
        }
    }

    /** The updated message: g is its id. */
    public static final class UpdateReceivedAndReadTimeInMessage {
        public String g;
    }
}
