// Stands in for the Maps SDK's marker delegate stub (not served for this build): the marker
// binder a remote map returns, as an interface.
package parcels;

import android.os.IBinder;
import android.os.IInterface;

public final class MarkerStub {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IMarkerDelegate";

    private MarkerStub() {
    }

    public static IInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local != null) {
            return local;
        }
        return new com.google.android.gms.internal.cast.a_2(binder, DESCRIPTOR, 0);
    }
}
