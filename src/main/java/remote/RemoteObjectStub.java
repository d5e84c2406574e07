package remote;

import android.os.IBinder;
import android.os.IInterface;

/** Turns a binder the map renderer answered with into the object it stands for. */
public final class RemoteObjectStub {
    private RemoteObjectStub() {
    }

    /** Null for a null binder; the object itself when it lives in this process; else a proxy. */
    public static RemoteObject asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
        if (local instanceof RemoteObject) {
            return (RemoteObject) local;
        }
        return () -> binder;
    }
}
