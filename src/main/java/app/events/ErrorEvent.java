package app.events;

/** Why a connection to the location service failed: its error code. */
public class ErrorEvent {
    /** No failure: the connection was made (code 0). */
    public static final ErrorEvent NONE = new ErrorEvent(0);

    public final int errorCode;

    public ErrorEvent(int errorCode) {
        this.errorCode = errorCode;
    }
}
