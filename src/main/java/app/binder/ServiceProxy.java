/*
 * Passes the binder, descriptor and int straight to a_2 and adds only the SessionControl
 * interface.
 */
package app.binder;

import android.os.IBinder;

public final class ServiceProxy extends com.google.android.gms.internal.cast.a_2 implements SessionControl {
    public ServiceProxy(IBinder binder, String descriptor, int n) {
        super(binder, descriptor, n);
    }
}
