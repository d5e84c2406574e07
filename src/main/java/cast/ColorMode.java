package cast;

import android.os.IBinder;

/** The binder proxy of the cast device service. */
public class ColorMode extends com.google.android.gms.internal.cast.a_2 {
    public ColorMode(IBinder remote) {
        super(remote, "com.google.android.gms.cast.internal.ICastDeviceController", 0);
    }
}
