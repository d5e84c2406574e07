// Stands in for Play services' API client (play-services-base), which is not served here: a client
// of one Play services API. Play services can't be reached here, so a client is never connected;
// disconnect() and disconnect(reason) disconnect it, getMinApkVersion() is the lowest Play services version it needs.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
    /** The Play services version the client library was built against. */
    public static final int MIN_VERSION = 12451000;

    protected boolean connected;

    public boolean isConnected() {
        return connected;
    }

    /** Disconnects the client. */
    public void disconnect() {
        connected = false;
    }

    /** Disconnects the client, giving the reason. */
    public void disconnect(String reason) {
        connected = false;
    }

    /** The lowest Play services version this client needs. */
    public int getMinApkVersion() {
        return MIN_VERSION;
    }
}
