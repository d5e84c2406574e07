// Stands in for the Play services call that stops location updates (play-services-location),
// which is not served here: the stand-in sends no updates, so there is nothing to stop.
package com.google.android.gms.internal.location;

import app.apiclient.ApiClient;
import app.binder.LocationListener;

public final class RemoveLocationUpdatesCall implements Runnable {
    public final ApiClient client;
    public final LocationListener listener;

    public RemoveLocationUpdatesCall(ApiClient client, LocationListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
    }
}
