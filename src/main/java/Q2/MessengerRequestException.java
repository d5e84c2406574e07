package Q2;

/** A failed request of the Play services messenger IPC client. */
public final class MessengerRequestException extends Exception {
    public MessengerRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
