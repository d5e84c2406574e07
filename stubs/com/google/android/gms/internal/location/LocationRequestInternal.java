// Stands in for Play services' internal location request (play-services-location), which is not
// served here: the request, the clients it is made for, four option flags and the longest age a
// location may have, written into a parcel in their order.
package com.google.android.gms.internal.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;

public class LocationRequestInternal implements Parcelable {
    public final LocationRequest request;
    public final ArrayList<ClientIdentity> clients;
    public final boolean hideFromAppOps;
    public final boolean forceCoarseLocation;
    public final boolean exemptFromBackgroundThrottle;
    public final boolean bypass;
    public final long maxAge;

    public LocationRequestInternal(LocationRequest request, ArrayList clients, boolean hideFromAppOps, boolean forceCoarseLocation,
               boolean exemptFromBackgroundThrottle, boolean bypass, long maxAge) {
        this.request = request;
        this.clients = clients;
        this.hideFromAppOps = hideFromAppOps;
        this.forceCoarseLocation = forceCoarseLocation;
        this.exemptFromBackgroundThrottle = exemptFromBackgroundThrottle;
        this.bypass = bypass;
        this.maxAge = maxAge;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in order, with the four flags packed into one boolean array and no
        // safe-parcel header or field ids, unlike Play services, whose location parcelables are
        // safe parcels.
        dest.writeParcelable(request, flags);
        dest.writeTypedList(clients);
        dest.writeBooleanArray(new boolean[]{hideFromAppOps, forceCoarseLocation, exemptFromBackgroundThrottle, bypass});
        dest.writeLong(maxAge);
    }

    public static final Creator<LocationRequestInternal> CREATOR = new Creator<LocationRequestInternal>() {
        @Override
        public LocationRequestInternal createFromParcel(Parcel source) {
            LocationRequest request = source.readParcelable(LocationRequest.class.getClassLoader());
            ArrayList<ClientIdentity> clients = source.createTypedArrayList(ClientIdentity.CREATOR);
            boolean[] options = new boolean[4];
            source.readBooleanArray(options);
            return new LocationRequestInternal(request, clients, options[0], options[1], options[2], options[3], source.readLong());
        }

        @Override
        public LocationRequestInternal[] newArray(int size) {
            return new LocationRequestInternal[size];
        }
    };
}
