// Stands in for the Play services call that asks for location updates (play-services-location),
// which is not served here: the listener is told the location the setting names once, if any;
// the stand-in's device does not move, so no further updates follow.
package com.google.android.gms.internal.location;

import android.location.Location;

import app.apiclient.ApiClient;
import app.apiclient.ListenerHolder;
import app.binder.LocationListener;

import com.google.android.gms.location.LocationRequest;

public final class RequestLocationUpdatesCall implements Runnable {
    public final ApiClient client;
    public final ListenerHolder holder;
    public final LocationRequest request;

    public RequestLocationUpdatesCall(ApiClient client, ListenerHolder holder, LocationRequest request) {
        this.client = client;
        this.holder = holder;
        this.request = request;
    }

    @Override
    public void run() {
        Location location = client.getClient().lastLocation();
        if (location != null && holder.listener instanceof LocationListener) {
            ((LocationListener) holder.listener).onLocationChanged(location);
        }
    }
}
