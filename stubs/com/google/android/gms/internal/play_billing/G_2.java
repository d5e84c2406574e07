// Stands in for the Play Billing library's internal message builder (not served for this build):
// m is the message being built; c copies it before a change once it has been built, a builds it.
package com.google.android.gms.internal.play_billing;

public final class G_2 {
    public Object m;
    private boolean built;

    G_2(U0_2 message) {
        this.m = message;
    }

    public void c() {
        if (built) {
            m = ((U0_2) m).copy();
            built = false;
        }
    }

    public Object a() {
        built = true;
        return m;
    }
}
