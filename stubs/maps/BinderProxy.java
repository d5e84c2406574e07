// Stands in for the Maps SDK's proxy of a remote map interface (not served for this build):
// kind tells which interface the descriptor names.
package maps;

import android.os.IBinder;

public final class BinderProxy extends com.google.android.gms.internal.cast.a_2 {
    public final int kind;

    public BinderProxy(IBinder remote, String descriptor, int kind) {
        super(remote, descriptor, kind);
        this.kind = kind;
    }
}
