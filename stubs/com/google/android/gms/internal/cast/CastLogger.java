// Stands in for Play services' cast logger (play-services-cast), which is not served here: logs
// debug lines under its tag.
package com.google.android.gms.internal.cast;

import android.util.Log;

public class CastLogger {
    public final String tag;

    public CastLogger(String tag) {
        this.tag = tag;
    }

    public void debug(String message) {
        Log.d(tag, message);
    }
}
