package app.calls;

import app.remote.RemoteCall;

/** The remote call a task API call runs on its connected client (the builder's required "execute" part). */
public interface RemoteTask extends RemoteCall {
}
