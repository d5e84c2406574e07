// Stands in for Play services' one-off location callback (play-services-location), which is not
// served here: the first location the client reports settles source.
package com.google.android.gms.internal.location;

import android.location.Location;

public class OneOffLocationCallback {
    public final FusedLocationService client;
    public final tasks.TaskSource source;

    public OneOffLocationCallback(FusedLocationService client, tasks.TaskSource source) {
        this.client = client;
        this.source = source;
    }

    public void onLocation(Location location) {
        source.setResult(location);
    }
}
