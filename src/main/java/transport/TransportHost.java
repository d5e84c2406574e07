// Stands in for the Firebase data transport runtime (not served for this build): a factory of
// transports by destination; a transport here hands each event to the registered sender in
// process, or keeps it in its own list when there is none.
package transport;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import common.ProtoTransformer;
import destinations.Destinations;
import encoding.TransportEncoding;

/**
 * One runtime per process. The first successful initialize creates it, and getInstance hands it
 * out. Each call to newFactory builds a Factory for one destination. That factory's getTransport
 * builds independent Transport objects, and each one keeps its own list of events.
 */
public final class TransportHost {
    /**
     * The field is volatile so the double-checked locking in initialize publishes a fully built
     * host to other threads.
     */
    private static volatile TransportHost instance;
    private final Context context;

    private TransportHost(Context context) {
        this.context = context;
    }

    /**
     * Only the first call builds the host, and later calls are ignored even with a different
     * context. The application context is preferred when it is non-null. A null argument throws
     * NullPointerException.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (TransportHost.class) {
                if (instance == null) {
                    instance = new TransportHost(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
    }

    /**
     * Reads the field once into a local, so the null check and the return see the same value.
     * Calling this before initialize throws IllegalStateException.
     */
    public static TransportHost getInstance() {
        TransportHost host = instance;
        if (host == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return host;
    }

    public Factory newFactory(Destinations destination) {
        return new Factory(destination);
    }

    public static final class Factory {
        public final Destinations destination;

        Factory(Destinations destination) {
            this.destination = destination;
        }

        public Transport getTransport(String name, TransportEncoding encoding, ProtoTransformer transformer) {
            // The encoding must be in the destination's supportedEncodings. Otherwise it throws
            // IllegalArgumentException naming both the encoding and the destination.
            if (!destination.supportedEncodings.contains(encoding)) {
                throw new IllegalArgumentException(encoding + " is not supported by " + destination.name);
            }
            return new Transport(name, encoding, transformer);
        }
    }

    public static final class Transport {
        public final String name;
        public final TransportEncoding encoding;
        public final ProtoTransformer transformer;
        /**
         * Guarded by its own monitor; any code reading it should synchronize on it too.
         */
        public final List<Object> sent = new ArrayList<>();

        Transport(String name, TransportEncoding encoding, ProtoTransformer transformer) {
            this.name = name;
            this.encoding = encoding;
            this.transformer = transformer;
        }

        /**
         * With a null transformer the event is stored unchanged. If apply throws, nothing is
         * added.
         */
        public void send(Object event) {
            synchronized (sent) {
                sent.add(transformer == null ? event : transformer.apply(event));
            }
        }
    }
}
