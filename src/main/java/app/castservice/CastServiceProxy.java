package app.castservice;

import android.os.IBinder;

/** The binder proxy of the cast device controller calls. */
public class CastServiceProxy extends com.google.android.gms.internal.cast.a_2 {
    public CastServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.cast.internal.ICastDeviceController", 0);
    }
}
