package callback;

import android.os.Binder;
import android.os.IBinder;

/** The local side of a Callback binder; TRANSACTION_CODE is the call it answers. */
public abstract class CallbackStub extends Binder implements Callback {
    public static final int TRANSACTION_CODE = 1;

    protected CallbackStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
