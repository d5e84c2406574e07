// Stands in for the Maps SDK's remote map delegate proxy (com.google.android.gms.maps is not
// served for this build): the map the app drives through binder calls.
package maps;

import android.os.IBinder;

public final class MapDelegate extends com.google.android.gms.internal.cast.a_2 {
    public MapDelegate(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 0);
    }
}
