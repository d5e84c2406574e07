package app.binder;

import android.os.IInterface;

/** The remote interface of a cast session's control service, reached through its binder proxy. */
public interface SessionControl extends IInterface {
}
