// Stands in for the Cast SDK's device controller service interface (Google Cast is not served
// here): the binder proxy cast requests are written to.
package castutil;

import android.os.IBinder;

public final class DeviceController extends com.google.android.gms.internal.cast.a_2 {
    public DeviceController(IBinder remote) {
        super(remote, "com.google.android.gms.cast.internal.ICastDeviceController", 0);
    }
}
