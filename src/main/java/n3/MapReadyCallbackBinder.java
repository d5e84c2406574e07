package n3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Carries a map-ready callback across the binder to the map view's delegate. */
public final class MapReadyCallbackBinder extends Binder implements IInterface {
    public final MapReadyCallback callback;

    public MapReadyCallbackBinder(MapReadyCallback callback) {
        this.callback = callback;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
