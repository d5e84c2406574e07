// Stands in for Play services' clock (play-services-basement), which is not served here: the
// wall-clock and elapsed times the cast code stamps its events with.
package com.google.android.gms.internal.cast;

import android.os.SystemClock;

public class x_2 {
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
