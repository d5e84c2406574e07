/*
 * BillingException subclass carrying a message, with or without an underlying cause.
 */
package app.network;

public final class NetworkException extends BillingException {
    public NetworkException(String str, Throwable th) {
        super(str, th);
    }

    public NetworkException(String str) {
        super(str);
    }
}
