// Stands in for Play services' GoogleApiClient.ConnectionCallbacks (play-services-base), which is
// not served here: onConnected when the client connected, onConnectionSuspended when the connection was suspended.
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface ConnectionCallbacks {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
}
