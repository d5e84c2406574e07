package app.cast.session;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** The binder a cast session registers with the cast service to hear of status changes. */
public class SessionListenerStub extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
