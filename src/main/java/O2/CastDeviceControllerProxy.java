package O2;

import android.os.IBinder;

/** The proxy of a Cast device controller service: calls go to it as parcels with a code. */
public class CastDeviceControllerProxy extends com.google.android.gms.internal.cast.a_2 {
    public CastDeviceControllerProxy(IBinder remote) {
        super(remote, "com.google.android.gms.cast.internal.ICastDeviceController", 0);
    }
}
