package app.http;

import okio.BufferedSink;
import okio.ForwardingTimeout;
import okio.Timeout;

/**
 * The writing side of an HTTP/1.1 exchange: the sink a body is written to and the state of the
 * exchange (3 once a body is fully written).
 */
public final class Http1Codec {
    public int state;
    private final BufferedSink sink;

    public Http1Codec(BufferedSink sink) {
        this.sink = sink;
    }

    public static BufferedSink getSink(Http1Codec codec) {
        return codec.sink;
    }

    /**
     * Gives the sink's own timeout back to it and clears the deadline and timeout the body set.
     */
    public static void detachTimeout(Http1Codec codec, ForwardingTimeout timeout) {
        Timeout oldDelegate = timeout.delegate();
        timeout.setDelegate(Timeout.NONE);
        oldDelegate.clearDeadline();
        oldDelegate.clearTimeout();
    }
}
