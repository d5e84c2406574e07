package gmsapi;

/** Why a connection to a Play services API failed: its error code. */
public class ErrorEvent extends app.events.ErrorEvent {
    public ErrorEvent(int errorCode) {
        super(errorCode);
    }
}
