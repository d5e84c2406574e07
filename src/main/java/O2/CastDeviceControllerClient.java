package O2;

import android.content.Context;

/** The Play services client of the Cast device controller. */
public abstract class CastDeviceControllerClient extends com.google.android.gms.common.internal.ServiceClient {
    protected CastDeviceControllerClient(Context context) {
        super(context);
    }
}
