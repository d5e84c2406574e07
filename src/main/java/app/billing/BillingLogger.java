package app.billing;

import com.google.android.gms.internal.play_billing.G0_2;
import com.google.android.gms.internal.play_billing.J0_2;

/** Builds the billing client's log events: a failed call with its reason, or a successful one. */
public final class BillingLogger {
    private BillingLogger() {
    }

    public static G0_2 failure(int reason, int operation, BillingResult result) {
        return new G0_2(result.responseCode, reason, operation);
    }

    public static G0_2 eventOf(int reason, int operation, BillingResult result) {
        return failure(reason, operation, result);
    }

    public static J0_2 success(int operation) {
        return new J0_2(operation);
    }
}
