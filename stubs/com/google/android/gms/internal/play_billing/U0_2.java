// Stands in for the Play Billing library's internal log event message (not served for this
// build): the client info and one failure or success event. p starts a builder; m, n and o set
// the client info, the failure and the success on the message being built.
package com.google.android.gms.internal.play_billing;

import java.nio.charset.StandardCharsets;

public final class U0_2 {
    public Q0_2 clientInfo;
    public G0_2 failure;
    public J0_2 success;

    public static G_2 p() {
        return new G_2(new U0_2());
    }

    public static void m(U0_2 event, Q0_2 clientInfo) {
        event.clientInfo = clientInfo;
    }

    public static void n(U0_2 event, G0_2 failure) {
        event.failure = failure;
        event.success = null;
    }

    public static void o(U0_2 event, J0_2 success) {
        event.success = success;
        event.failure = null;
    }

    U0_2 copy() {
        U0_2 copy = new U0_2();
        copy.clientInfo = clientInfo;
        copy.failure = failure;
        copy.success = success;
        return copy;
    }

    public byte[] toByteArray() {
        return toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return "{" + clientInfo + "," + (failure != null ? failure : success) + "}";
    }
}
