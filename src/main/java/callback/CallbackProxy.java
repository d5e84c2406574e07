package callback;

import android.os.IBinder;

/** A Callback in another process, reached through its binder (remote). */
public final class CallbackProxy implements Callback {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
