/*
 * BillingException subclass that carries only a message string.
 */
package app.network;

public final class ApiException extends BillingException {
    public ApiException(String str) {
        super(str);
    }
}
