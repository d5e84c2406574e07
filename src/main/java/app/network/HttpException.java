/*
 * Failure built from an HTTP response, keeping its status code, its message and the response
 * itself.
 */
package app.network;

import app.http.HttpResponse;

public final class HttpException extends BillingException {
    private final int code;
    private final String message;
    private final transient HttpResponse rawResponse;

    public HttpException(HttpResponse httpResponse) {
        // A null response gives "Empty HTTP response", code 0 and empty text. Code 404 with "Not
        // Found" gives "HTTP 404 Not Found".
        super(httpResponse == null ? "Empty HTTP response" : "HTTP " + httpResponse.code + " " + httpResponse.message());
        this.code = httpResponse != null ? httpResponse.code : 0;
        this.message = httpResponse != null ? httpResponse.message() : "";
        this.rawResponse = httpResponse;
    }

    public final HttpResponse getRawResponse() {
        return this.rawResponse;
    }
}
