package O2;

import android.content.Context;

/** The Play services client of the Cast device controller. */
public abstract class CastDeviceControllerClient extends com.google.android.gms.common.internal.a_2 {
    protected CastDeviceControllerClient(Context context) {
        super(context);
    }
}
