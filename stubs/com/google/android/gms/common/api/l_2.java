// Stands in for Play services' GoogleApiClient.OnConnectionFailedListener (play-services-base),
// which is not served here: told when the client could not connect.
package com.google.android.gms.common.api;

import app.events.ErrorEvent;

public interface l_2 {
    void O(ErrorEvent result);
}
