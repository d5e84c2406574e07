// Stands in for Play services' location listener event (play-services-location), which is not
// served here: result is the location result the registered listener is handed.
package com.google.android.gms.internal.location;

public class LocationListenerEvent {
    public final Object result;

    public LocationListenerEvent(Object result) {
        this.result = result;
    }
}
