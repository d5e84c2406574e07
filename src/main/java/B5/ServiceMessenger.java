package B5;

import android.os.IBinder;
import android.os.RemoteException;

import app.actions.TaggedDispatcher;

/** The messenger of a connected Play services IPC service; hands on to the app's binder messenger (TaggedDispatcher kind 29). */
public final class ServiceMessenger {
    public final TaggedDispatcher messenger;

    public ServiceMessenger(IBinder binder) throws RemoteException {
        this.messenger = new TaggedDispatcher(binder);
    }
}
