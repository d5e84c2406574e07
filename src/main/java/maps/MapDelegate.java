package maps;

import android.os.IBinder;

/** The binder proxy of a remote map (the maps service's map delegate). */
public final class MapDelegate extends com.google.android.gms.internal.cast.a_2 {
    public MapDelegate(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 0);
    }
}
