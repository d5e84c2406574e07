package apiclient;

import android.os.Bundle;

import gmsapi.ErrorEvent;

/**
 * One state of a Play services API client's connection: it starts, is asked to reconnect, hears
 * of a made or failed connection, and runs or refuses calls.
 */
public interface ConnectionListener {
    void start();

    void reconnect();

    void connected(Bundle bundle);

    void onConnectionChanged(ErrorEvent errorEvent, com.google.android.gms.common.api.ApiHandle api, boolean enabled);

    /** Runs call in this state, or throws when the client can't run calls now. */
    com.google.android.gms.internal.location.PendingApiCall requireConnected(com.google.android.gms.internal.location.PendingApiCall call);

    /** Whether leaving this state (disconnecting) is done. */
    boolean isEnabled();
}
