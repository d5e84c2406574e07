// Stands in for Play services' cast analytics consent client (play-services-cast), which is not
// served here: api is the API client the call goes out on, timeoutSeconds is how many seconds it
// waits for an answer, handler is the main-thread handler that times it.
package com.google.android.gms.internal.cast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class CastConsentClient {
    public final Context context;
    public final long timeoutSeconds;
    public final Handler handler;
    /** The API client the consent call is sent on. */
    public final CastConsentApi api = new CastConsentApi();

    public CastConsentClient(Context context, long timeoutSeconds) {
        this.context = context;
        this.timeoutSeconds = timeoutSeconds;
        this.handler = new Handler(Looper.getMainLooper());
    }
}
