package o3;

import android.os.IBinder;

/** The proxy of a map view's delegate service: calls go to it as parcels with a code. */
public class MapViewDelegateProxy extends com.google.android.gms.internal.cast.a_2 {
    public MapViewDelegateProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.IMapViewDelegate", 0);
    }
}
