package app.dispatch3;

import android.os.IBinder;
import android.os.IInterface;

/**
 * A messenger whose remote end is Play services' compat messenger interface
 * (com.google.android.gms.iid.IMessengerCompat) instead of the platform's IMessenger.
 */
public final class MessengerCompat implements IInterface {
    private final IBinder binder;

    public MessengerCompat(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
