// Stands in for Play services' fused location service (play-services-location), which is not
// served here. The device location comes from the setting named by the system property
// "myfitapp.location" ("latitude,longitude", e.g. "53.8,-1.55"); without it there is no location
// and the service answers that none is available (status 1000).
package com.google.android.gms.internal.location;

import android.content.Context;
import android.location.Location;
import android.os.RemoteException;

import app.binder.FusedLocationRequest;
import app.tasks.TaskSource;

import com.google.android.gms.location.LocationAvailability;

public class FusedLocationService {
    public static final String LOCATION_PROPERTY = "myfitapp.location";

    public final Context context;

    public FusedLocationService(Context context) {
        this.context = context;
    }

    /** The location the setting names, or null. A value that is not two numbers counts as none. */
    public Location lastLocation() {
        String value = System.getProperty(LOCATION_PROPERTY);
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            Location location = new Location("fused");
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            location.setTime(System.currentTimeMillis());
            return location;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The remote features the service offers: none here, so callers take their local path. */
    public app.features.ApiFeature[] getAvailableFeatures() {
        return null;
    }

    /** The remote service; there is none here, so this fails as an unconnected client does. */
    public android.os.IInterface getService() {
        throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
    }

    /** A one-off location request: answers with the location the setting names, or null. */
    public void getCurrentLocation(Object call, Object request, tasks.TaskSource source) {
        source.setResult(lastLocation());
    }

    /** The same one-off request, answered on a pending-result source. */
    public void getCurrentLocation(Object call, Object request, app.tasks2.RpcCallback source) {
        source.setResult(lastLocation());
    }

    /** Answers whether a location is available: status 0 when the setting names one, else 1000. */
    public void getLocationAvailability(FusedLocationRequest request, TaskSource source) throws RemoteException {
        int status = lastLocation() != null ? 0 : 1000;
        source.setResult(new LocationAvailability(status, status, status, 0L, null));
    }
}
