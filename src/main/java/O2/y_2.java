package O2;

import android.content.Context;

/** The Play services client of the Cast device controller. */
public abstract class y_2 extends com.google.android.gms.common.internal.ServiceClient {
    protected y_2(Context context) {
        super(context);
    }
}
