package app.cast.internal;

import android.os.IBinder;

/** The binder proxy of the cast service's namespace calls. */
public class NamespaceService extends com.google.android.gms.internal.cast.a_2 {
    public NamespaceService(IBinder remote) {
        super(remote, "com.google.android.gms.cast.internal.ICastService", 0);
    }
}
