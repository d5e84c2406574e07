// Stands in for Play services' LocationAvailability (play-services-location), which is not served
// here: whether a location can be had now. o is the location status; below 1000 means available.
package com.google.android.gms.location;

public final class LocationAvailability {
    public final int o;
    public final int cellStatus;
    public final int wifiStatus;
    public final long elapsedRealtimeNanos;
    public final Object[] batchedStatus;

    public LocationAvailability(int locationStatus, int cellStatus, int wifiStatus, long elapsedRealtimeNanos, Object[] batchedStatus) {
        this.o = locationStatus;
        this.cellStatus = cellStatus;
        this.wifiStatus = wifiStatus;
        this.elapsedRealtimeNanos = elapsedRealtimeNanos;
        this.batchedStatus = batchedStatus;
    }

    public boolean isLocationAvailable() {
        return o < 1000;
    }
}
