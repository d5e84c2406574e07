// Stands in for Play services' pending API call (play-services-base), which is not served here:
// a call whose outcome is set once, as a result (setResult) or a failure (setFailure), each with its status.
package com.google.android.gms.internal.location;

import com.google.android.gms.common.api.Status;

public abstract class PendingApiCall {
    public Status status;
    public boolean failed;
    public boolean done;

    /** Sets the result with its status. */
    public void setResult(Status status) {
        complete(status, false);
    }

    /** Sets the failure with its status. */
    public void setFailure(Status status) {
        complete(status, true);
    }

    private synchronized void complete(Status status, boolean failed) {
        if (done) {
            throw new IllegalStateException("Results have already been set");
        }
        this.status = status;
        this.failed = failed;
        this.done = true;
    }
}
