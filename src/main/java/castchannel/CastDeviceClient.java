package castchannel;

import android.content.Context;

/**
 * The client of a cast device's controller service; getService() gives its controller proxy
 * (O2.CastDeviceControllerProxy) once connected.
 */
public class CastDeviceClient extends com.google.android.gms.common.internal.ServiceClient {
    public CastDeviceClient(Context context) {
        super(context);
    }
}
