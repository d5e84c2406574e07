// Stands in for Play services' cast analytics consent client (play-services-cast), which is not
// served here: c is the API client the call goes out on, a waits that many seconds for an answer,
// b is the main-thread handler that times it.
package com.google.android.gms.internal.cast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class A_2 {
    public final Context context;
    public final long a;
    public final Handler b;
    /** The API client the consent call is sent on. */
    public final V_2 c = new V_2();

    public A_2(Context context, long timeoutSeconds) {
        this.context = context;
        this.a = timeoutSeconds;
        this.b = new Handler(Looper.getMainLooper());
    }
}
