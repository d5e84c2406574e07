/*
 * Binder proxy for the cast service interface; its calls go through the base class's remote.
 */
package castclient;

import android.os.IBinder;

/** The cast service's binder proxy. */
public class CastService extends com.google.android.gms.internal.cast.a_2 {
    public CastService(IBinder remote) {
        super(remote, "com.google.android.gms.cast.internal.ICastService", 0);
    }
}
