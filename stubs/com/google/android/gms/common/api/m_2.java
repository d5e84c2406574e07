// Stands in for Play services' GoogleApiClient.ConnectionCallbacks (play-services-base), which is
// not served here: p0 when the client connected, U when the connection was suspended.
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface m_2 {
    void p0(Bundle connectionHint);

    void U(int cause);
}
