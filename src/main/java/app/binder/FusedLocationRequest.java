package app.binder;

/** A question to the location service: whether to skip the cache, and for which client. */
public final class FusedLocationRequest {
    public final boolean bypass;
    public final Object client;

    public FusedLocationRequest(boolean bypass, Object client) {
        this.bypass = bypass;
        this.client = client;
    }
}
