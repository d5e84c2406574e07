package castclient;

import android.os.IBinder;

/** The cast service's binder proxy: calls go to it as parcels under a transaction code. */
public class ItemActionListener extends com.google.android.gms.internal.cast.a_2 {
    public ItemActionListener(IBinder remote) {
        super(remote, "com.google.android.gms.cast.internal.ICastService", 0);
    }
}
