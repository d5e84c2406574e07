// Stands in for Play services' location parcel helper (play-services-location), which is not
// served here: writeParcelable writes a parcelable behind a presence marker.
package com.google.android.gms.internal.location;

import android.os.Parcel;
import android.os.Parcelable;

public final class LocationParcels {
    private LocationParcels() {
    }

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
