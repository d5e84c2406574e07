/*
 * Base for local MarkerDelegate implementations. asInterface returns null for a null binder, and
 * it returns the local object when queryLocalInterface finds one implementing MarkerDelegate.
 * Otherwise it returns a MarkerDelegateProxy over the binder with the same descriptor.
 */
package maps.markers;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.cast.BinderStub;

public abstract class MarkerDelegateStub extends BinderStub implements MarkerDelegate {
    public static MarkerDelegate asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
        if (queryLocalInterface instanceof MarkerDelegate) {
            return (MarkerDelegate) queryLocalInterface;
        }
        return new MarkerDelegateProxy(iBinder, "com.google.android.gms.maps.model.internal.IMarkerDelegate", 4);
    }

    protected MarkerDelegateStub() {
        super(null, 0);
    }
}
