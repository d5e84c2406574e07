// Stands in for Play services' GoogleApiClient.OnConnectionFailedListener (play-services-base),
// which is not served here: told when the client could not connect.
package com.google.android.gms.common.api;

import app.events.ErrorEvent;

public interface OnConnectionFailedListener {
    void onConnectionFailed(ErrorEvent result);
}
