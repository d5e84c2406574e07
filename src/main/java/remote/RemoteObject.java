package remote;

import android.os.IInterface;

/** An object of the map renderer, reached through its binder (a camera update, for one). */
public interface RemoteObject extends IInterface {
}
