// Stands in for Play services' location service binder proxy (play-services-location), which is
// not served here: calls go to the remote location service as parcels.
package com.google.android.gms.internal.location;

import android.os.IBinder;

public class LocationServiceProxy extends com.google.android.gms.internal.cast.a_2 {
    public LocationServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.location.internal.IGoogleLocationManagerService", 0);
    }
}
