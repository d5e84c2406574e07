package app.binder;

import android.os.IInterface;

/** The remote interface of a cast session's status service, reached through its binder proxy. */
public interface SessionStatus extends IInterface {
}
