// Stands in for Play services' GoogleApiClient.Builder (play-services-base), which is not served
// here: collects the apis, scopes and listeners (connection callbacks, failure listeners) of a
// client; build() builds the client of the device's location service.
package com.google.android.gms.common.api;

import android.content.Context;

import app.apiclient.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class GoogleApiClientBuilder {
    public final Context context;
    public final Set<Object> scopes = new HashSet<>();
    public final Set<Object> clientScopes = new HashSet<>();
    public final Map<Api, Object> apis = new HashMap<>();
    public final ArrayList<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
    public final ArrayList<OnConnectionFailedListener> failureListeners = new ArrayList<>();

    public GoogleApiClientBuilder(Context context) {
        if (context == null) {
            throw new NullPointerException("Context must not be null");
        }
        this.context = context;
    }

    /** The client; at least one api must have been added. */
    public ApiClient build() {
        if (apis.isEmpty()) {
            throw new IllegalArgumentException("must call addApi() to add at least one API");
        }
        return new ApiClient(context, connectionCallbacks);
    }
}
