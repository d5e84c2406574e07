package errors;

import android.os.RemoteException;

/** A failed call into another process, thrown on unchecked. */
public final class RemoteCallException extends RuntimeException {
    public RemoteCallException(RemoteException cause) {
        super(cause);
    }
}
