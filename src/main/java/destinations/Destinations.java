/*
 * Names an event destination and the set of encodings it accepts; DEFAULT names "cct" and takes
 * "proto" and "json".
 */
package destinations;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import encoding.TransportEncoding;

/** Where transports send events, and the encodings each destination takes. */
public final class Destinations {
    public static final Destinations DEFAULT = new Destinations("cct",
            new TransportEncoding("proto"), new TransportEncoding("json"));

    public final String name;
    public final Set<TransportEncoding> supportedEncodings;

    public Destinations(String name, TransportEncoding... encodings) {
        this.name = name;
        // Copying into a HashSet drops order and merges encodings that TransportEncoding's equals
        // treats as the same; the unmodifiable view stops callers changing the set, and no
        // encodings give an empty set.
        this.supportedEncodings = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(encodings)));
    }
}
