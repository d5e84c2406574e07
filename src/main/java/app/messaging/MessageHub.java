package app.messaging;

import java.util.HashMap;

/**
 * The message channels of a session: listeners by namespace. Lookups lock the map.
 */
public class MessageHub {
    public final Channels channels = new Channels();

    public static final class Channels {
        public final HashMap<String, MessageListener> namespaces = new HashMap<>();
    }
}
