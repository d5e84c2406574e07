package maps;

import android.os.IBinder;

/** The binder proxy of a remote maps delegate other than the map itself (the map's UI settings). */
public final class BinderProxy extends com.google.android.gms.internal.cast.a_2 {
    public BinderProxy(IBinder remote, String descriptor, int unused) {
        super(remote, descriptor, unused);
    }
}
