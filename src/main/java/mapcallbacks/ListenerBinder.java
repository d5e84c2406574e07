package mapcallbacks;

import android.os.Binder;
import android.os.Parcel;

/** A binder the remote map calls back through; each call goes to the listener. */
public final class ListenerBinder extends Binder {
    public final MapListener listener;

    public ListenerBinder(MapListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code > LAST_CALL_TRANSACTION) {
            return false;
        }
        listener.onMapEvent(code, data);
        if (reply != null) {
            reply.writeNoException();
        }
        return true;
    }
}
