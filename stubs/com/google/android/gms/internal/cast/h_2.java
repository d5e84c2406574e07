// Stands in for Play services' cast logger (play-services-cast), which is not served here: logs
// debug lines under its tag.
package com.google.android.gms.internal.cast;

import android.util.Log;

public class h_2 {
    public final String tag;

    public h_2(String tag) {
        this.tag = tag;
    }

    public void a(String message) {
        Log.d(tag, message);
    }
}
