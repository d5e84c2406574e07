/*
 * Wraps OkHttp's CacheControl.Builder so calls chain on this type; noCache sets the no-cache
 * directive and build produces the CacheControl.
 */
package app.http;

import okhttp3.CacheControl;

/**
 * Builds the Cache-Control directive of a request.
 */
public final class CacheControlBuilder {
    private final CacheControl.Builder builder = new CacheControl.Builder();

    public final CacheControlBuilder noCache() {
        builder.noCache();
        return this;
    }

    public final CacheControl build() {
        return builder.build();
    }
}
