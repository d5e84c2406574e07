// Stands in for Play services' location status callback binder (play-services-location), which is
// not served here: the remote service answers on it, and its answer settles source.
package com.google.android.gms.internal.location;

import android.os.Binder;

public class StatusCallbackBinder extends Binder {
    public final int kind;
    public final tasks.TaskSource source;

    public StatusCallbackBinder(int kind, tasks.TaskSource source) {
        this.kind = kind;
        this.source = source;
    }
}
