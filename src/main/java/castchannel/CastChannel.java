package castchannel;

import android.os.IBinder;

/** The binder proxy of a cast device's controller service. */
public class CastChannel extends com.google.android.gms.internal.cast.a_2 {
    public CastChannel(IBinder remote) {
        super(remote, "com.google.android.gms.cast.internal.ICastDeviceController", 0);
    }
}
