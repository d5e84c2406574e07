// Stands in for the Play Billing library's internal parcel helper (not served for this build):
// a reads a Bundle written after a 1 (0 means none).
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.os.Parcel;

public final class b1_2 {
    public static final int a = 0;

    private b1_2() {
    }

    public static Object a(Parcel reply) {
        if (reply.readInt() == 0) {
            return null;
        }
        return Bundle.CREATOR.createFromParcel(reply);
    }
}
