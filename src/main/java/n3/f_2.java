package n3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Carries a map-ready callback across the binder to the map view's delegate. */
public final class f_2 extends Binder implements IInterface {
    public final d_2 callback;

    public f_2(d_2 callback) {
        this.callback = callback;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
