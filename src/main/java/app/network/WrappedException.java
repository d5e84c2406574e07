/*
 * BillingException subclass that pairs a message with the cause it wraps.
 */
package app.network;

public final class WrappedException extends BillingException {
    public WrappedException(String str, Throwable th) {
        super(str, th);
    }
}
