/*
 * Carries a billing response code and debug message, with a kind fixed at construction that
 * decides how toString renders it. copy always yields kind 1, so a copy prints in the formatted
 * style whatever the kind of its source.
 */
package app.billing;

import android.text.TextUtils;

import com.google.android.gms.internal.play_billing.q_2;

public final class BillingResult
{
    public int responseCode;
    public String debugMessage;
    public final int kind;

    /**
     * Rejects a null or empty message, then fixes kind 2 and response code 1.
     */
    public BillingResult(String message)
    {
        this.kind = 2;
        if(TextUtils.isEmpty(message))
                throw new IllegalArgumentException();
        this.debugMessage = message;
        this.responseCode = 1;
    }

    public BillingResult copy()
    {
        BillingResult result = new BillingResult(1);
        result.responseCode = this.responseCode;
        result.debugMessage = this.debugMessage;
        return result;
    }

    @Override
    public String toString() {
        switch (kind)
        {
            case 1: {
                int unused = q_2.a;
                return "Response Code: " + com.google.android.gms.internal.play_billing.a_2.zza(responseCode).toString() + ", Debug Message: "+ this.debugMessage;
            }
            default:
                return super.toString();
        }
    }

    public BillingResult(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 0 with an empty message; the response code stays at its default of 0.
     */
    public static BillingResult empty(){
        BillingResult result = new BillingResult(0);
        result.debugMessage = "";
        return result;
    }
}
