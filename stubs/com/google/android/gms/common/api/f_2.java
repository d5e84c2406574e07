// Stands in for Play services' ApiException (play-services-base), which is not served here: a
// failed Play services call, carrying its Status.
package com.google.android.gms.common.api;

public class f_2 extends Exception {
    public final Status status;

    public f_2(Status status) {
        super(status.getStatusCode() + ": " + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
        this.status = status;
    }

    /** The status the call failed with. */
    public Status a() {
        return status;
    }
}
