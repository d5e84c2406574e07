package app.cast.internal;

import android.os.IBinder;

/** The binder proxy of the cast service's status listener calls. */
public class StatusService extends com.google.android.gms.internal.cast.a_2 {
    public StatusService(IBinder remote) {
        super(remote, "com.google.android.gms.cast.internal.ICastService", 0);
    }
}
