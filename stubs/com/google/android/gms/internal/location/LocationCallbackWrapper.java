// Stands in for Play services' location callback wrapper (play-services-location, not served
// here): holder is the listener holder it keeps; release() on it releases the listener once the location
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
