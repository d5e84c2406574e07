package app.http;

import okhttp3.Request;

/**
 * Holds the builder of one HTTP request; build() gives the OkHttp request a client runs.
 */
public final class RequestBuilder {

    private RequestBuilder() {
    }

    public static class Builder extends Request.Builder {
    }
}
