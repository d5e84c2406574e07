package apiclient;

import android.os.Bundle;

/** Told when a client's connection to a service is made or suspended. */
public interface ConnectionCallbacks {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
}
