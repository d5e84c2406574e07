package callback;

import android.os.IInterface;

/** The binder interface a remote side calls back on; DESCRIPTOR names it. */
public interface Callback extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.common.internal.ICallback";
}
