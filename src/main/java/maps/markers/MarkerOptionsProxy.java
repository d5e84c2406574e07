/*
 * Implements MarkerOptionsDelegate over an IBinder, and the constructor passes its binder,
 * descriptor and number straight to the superclass.
 */
package maps.markers;

import android.os.IBinder;

public final class MarkerOptionsProxy extends com.google.android.gms.internal.cast.a_2 implements MarkerOptionsDelegate {
    public MarkerOptionsProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
