// Stands in for the Play Billing library's internal ApiFailure log message (not served for this
// build): a billing call that failed, with its response code and reason.
package com.google.android.gms.internal.play_billing;

public final class G0_2 {
    public final int responseCode;
    public final int failureReason;
    public final int operation;

    public G0_2(int responseCode, int failureReason, int operation) {
        this.responseCode = responseCode;
        this.failureReason = failureReason;
        this.operation = operation;
    }

    @Override
    public String toString() {
        return "failure{" + operation + "," + responseCode + "," + failureReason + "}";
    }
}
