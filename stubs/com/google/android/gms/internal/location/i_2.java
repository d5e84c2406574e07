// Stands in for Play services' one-off location callback (play-services-location), which is not
// served here: the first location the client reports settles source.
package com.google.android.gms.internal.location;

import android.location.Location;

public class i_2 {
    public final p_2 client;
    public final tasks.TaskSource source;

    public i_2(p_2 client, tasks.TaskSource source) {
        this.client = client;
        this.source = source;
    }

    public void onLocation(Location location) {
        source.setResult(location);
    }
}
