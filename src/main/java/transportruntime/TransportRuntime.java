/*
 * Keeps one process-wide runtime holding the application context. Callers initialize it once, get
 * it back with getInstance, and call newFactory for a destination and then getTransport for each
 * named source. Each Transport appends what send receives to its own list under its own lock.
 * getTransport checks nothing about the encoding, and send stores events as given without using
 * the transformer.
 */
package transportruntime;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import transportcct.CctDestination;
import transportencoding.Encoding;

/**
 * The telemetry transport runtime: set up once with initialize, then hands out transports that
 * queue events for their destination. No upload service runs here, so events stay queued.
 */
public final class TransportRuntime {
    private static volatile TransportRuntime instance;

    public final Context context;

    private TransportRuntime(Context context) {
        this.context = context;
    }

    /**
     * Later calls are ignored, even with another context. A null context throws
     * NullPointerException.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (TransportRuntime.class) {
                if (instance == null) {
                    instance = new TransportRuntime(context.getApplicationContext());
                }
            }
        }
    }

    /**
     * Throws IllegalStateException until initialize has run; reading into a local keeps the check
     * and the return consistent.
     */
    public static TransportRuntime getInstance() {
        TransportRuntime runtime = instance;
        if (runtime == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return runtime;
    }

    public Factory newFactory(CctDestination destination) {
        return new Factory(destination);
    }

    /** Makes the transports of one destination. */
    public static final class Factory {
        public final CctDestination destination;

        Factory(CctDestination destination) {
            this.destination = destination;
        }

        /**
         * No caching: two calls with the same name give two transports with separate event lists.
         */
        public Transport getTransport(String name, Encoding encoding, Object transformer) {
            return new Transport(destination, name, encoding, transformer);
        }
    }

    /** Queues the events of one named source. */
    public static final class Transport {
        public final CctDestination destination;
        public final String name;
        public final Encoding encoding;
        public final Object transformer;
        public final List<Object> events = new ArrayList<>();

        Transport(CctDestination destination, String name, Encoding encoding, Object transformer) {
            this.destination = destination;
            this.name = name;
            this.encoding = encoding;
            this.transformer = transformer;
        }

        /**
         * Synchronized on the transport because events is a plain ArrayList, so readers should
         * hold the same lock.
         */
        public synchronized void send(Object event) {
            events.add(event);
        }
    }
}
