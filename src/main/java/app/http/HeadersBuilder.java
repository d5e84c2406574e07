package app.http;

import okhttp3.Headers;

/**
 * Collects request headers; build() gives the OkHttp headers.
 */
public final class HeadersBuilder {
    private final Headers.Builder builder = new Headers.Builder();

    /**
     * Unlike a plain add, the value may hold non-ASCII characters (such as a device model).
     */
    public final HeadersBuilder addUnsafeNonAscii(String name, String value) {
        builder.addUnsafeNonAscii(name, value);
        return this;
    }

    public final Headers build() {
        return builder.build();
    }
}
