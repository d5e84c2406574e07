package com.amazonaws.amplify.generated.graphql;

/**
 * The subscription to the updates of one live stream (by its id). Each event carries the
 * updated stream: y its video url, c the viewers count, d its status (a PlayerState name).
 */
public final class OnUpdateStreamSubscription {
    public final String streamId;

    public OnUpdateStreamSubscription(String streamId) {
        if (streamId == null) {
            throw new NullPointerException("streamId == null");
        }
        this.streamId = streamId;
    }

    public static final class Builder {
        public String a;
    }

    /** The event's data: the updated stream, or null. */
    public static final class Data {
        public final OnUpdateStream a;

        public Data(OnUpdateStream onUpdateStream) {
            this.a = onUpdateStream;
        }
    }

    public static final class OnUpdateStream {
        public String y;
        public Integer c;
        public String d;
    }
}
