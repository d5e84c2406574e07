// Stands in for Play services' location callback wrapper (play-services-location, not served
// here): m is the listener holder it keeps; b() on it releases the listener once the location
// service has delivered its last event.
package com.google.android.gms.internal.location;

public class LocationCallbackWrapper {
    public final Holder holder;

    public LocationCallbackWrapper(Holder m) {
        this.holder = m;
    }

    /** A registered listener that can be released. */
    public interface Holder {
        void release();
    }
}
