/*
 * Like ServiceProxy but declared as SessionStatus: its constructor only forwards the binder,
 * descriptor and int to a_2.
 */
package app.binder;

import android.os.IBinder;

public final class ServiceProxyAlt extends com.google.android.gms.internal.cast.a_2 implements SessionStatus {
    public ServiceProxyAlt(IBinder binder, String descriptor, int n) {
        super(binder, descriptor, n);
    }
}
