// Stands in for Play services' cast consent API client (play-services-cast), which is not served
// here: send sends a call; with no Play services to answer, the call's task fails.
package com.google.android.gms.internal.cast;

import app.tasks2.PendingTask;
import app.tasks2.RpcCallback;

public class CastConsentApi {
    public PendingTask send(int kind, Object call) {
        RpcCallback result = new RpcCallback();
        result.setException(new UnsupportedOperationException("Play services cast API is not available"));
        return result.task;
    }
}
