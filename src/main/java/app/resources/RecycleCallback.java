package app.resources;

import android.os.Handler;
import android.os.Message;

/**
 * The main-thread handler's callback of the resource recycler: message 1 carries a
 * RecyclableResource to recycle now; other messages are not handled.
 */
public final class RecycleCallback implements Handler.Callback {
    public final int kind;

    public RecycleCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1) {
            ((RecyclableResource) message.obj).recycle();
            return true;
        }
        return false;
    }
}
