// Stands in for Play services' cast event transformer (play-services-cast), which is not served
// here: kind says which event message it turns into the bytes a transport sends.
package com.google.android.gms.internal.cast;

public class CastEventTransformer {
    public final int kind;

    public CastEventTransformer(int kind) {
        this.kind = kind;
    }

    /** The consent call's remote part: it goes out on that API client (kind 0, no event). */
    public CastConsentApi api;

    public CastEventTransformer(CastConsentApi api) {
        this.kind = 0;
        this.api = api;
    }

    /** The bytes of an event: a message's own bytes, or its text as UTF-8. */
    public byte[] apply(Object event) {
        if (event instanceof byte[]) {
            return (byte[]) event;
        }
        return String.valueOf(event).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }
}
