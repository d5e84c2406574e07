package apiclient;

import app.events.ErrorEvent;

/** Told when a client's connection to a service fails, with the reason. */
public interface ConnectionFailedListener {
    void onConnectionFailed(ErrorEvent errorEvent);
}
