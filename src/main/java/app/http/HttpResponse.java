package app.http;

import okhttp3.Response;

/**
 * The status line of an HTTP response that a request's failure handling reads.
 */
public final class HttpResponse {
    public final int code;
    private final String message;

    public HttpResponse(Response response) {
        this.code = response.code();
        this.message = response.message();
    }

    public final String message() {
        return message;
    }
}
