package app.network;

/**
 * The failure of a call to the GraphQL service; the subclasses tell a network, HTTP or API failure
 * apart.
 */
public class BillingException extends Exception {
    public BillingException(String message) {
        super(message);
    }

    public BillingException(String message, Throwable cause) {
        super(message, cause);
    }
}
