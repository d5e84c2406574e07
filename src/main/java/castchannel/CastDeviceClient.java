package castchannel;

import android.content.Context;

/**
 * The client of a cast device's controller service; s() gives its controller proxy
 * (O2.CastDeviceControllerProxy) once connected.
 */
public class CastDeviceClient extends com.google.android.gms.common.internal.a_2 {
    public CastDeviceClient(Context context) {
        super(context);
    }
}
