// Stands in for the Play Billing library's internal ApiSuccess log message (not served for this
// build): a billing call that succeeded.
package com.google.android.gms.internal.play_billing;

public final class J0_2 {
    public final int operation;

    public J0_2(int operation) {
        this.operation = operation;
    }

    @Override
    public String toString() {
        return "success{" + operation + "}";
    }
}
