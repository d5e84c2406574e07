package app.apiclient;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * A client of the device's location service. connect() connects at once (the service is on the
 * device) and tells the connection callbacks; calls given to execute run against the service
 * (getClient()); disconnect() ends the connection.
 */
public class ApiClient {
    public final Context context;
    public final ConnectionState connectionState = new ConnectionState();
    private final List<com.google.android.gms.common.api.ConnectionCallbacks> connectionCallbacks;
    private final com.google.android.gms.internal.location.FusedLocationService service;

    public ApiClient(Context context, List<com.google.android.gms.common.api.ConnectionCallbacks> connectionCallbacks) {
        this.context = context;
        this.connectionCallbacks = new ArrayList<>(connectionCallbacks);
        this.service = new com.google.android.gms.internal.location.FusedLocationService(context);
    }

    public void connect() {
        if (connectionState.isConnected()) {
            return;
        }
        connectionState.set(true);
        for (com.google.android.gms.common.api.ConnectionCallbacks callback : connectionCallbacks) {
            callback.onConnected(Bundle.EMPTY);
        }
    }

    public void disconnect() {
        connectionState.set(false);
    }

    /** Runs the call against the service; a call needs a connected client. */
    public <T extends Runnable> T execute(T call) {
        if (!connectionState.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        call.run();
        return call;
    }

    public com.google.android.gms.internal.location.FusedLocationService getClient() {
        return service;
    }
}
