// Stands in for Play services' fused location provider (play-services-location), which is not
// served here: API is the location service's api, API_KEY its options key; the client made with a
// context tells registered callbacks nothing, as no device location moves here, and removeLocationUpdates() removes
// a callback.
package com.google.android.gms.internal.location;

import android.content.Context;

import com.google.android.gms.common.api.Api;

import java.util.ArrayList;
import java.util.List;

public class FusedLocationProviderClient extends com.google.android.gms.common.api.GoogleApi {
    public static final Api API = new Api("LocationServices.API", new Object());
    public static final Object API_KEY = new Object();

    public final Context context;
    public final List<Object> callbacks = new ArrayList<>();

    public FusedLocationProviderClient(Context context, Object apiKey, Object options, Object settings) {
        this.context = context;
    }

    /** Stops location updates to the callback. */
    public void removeLocationUpdates(Object callback) {
        callbacks.remove(callback);
    }
}
