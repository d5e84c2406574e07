package app.events;

/** Why a connection to the location service failed: its error code. */
public class ErrorEvent {
    public final int errorCode;

    public ErrorEvent(int errorCode) {
        this.errorCode = errorCode;
    }
}
