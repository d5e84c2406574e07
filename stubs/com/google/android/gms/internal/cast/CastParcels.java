// Stands in for Play services' parcel helpers (play-services-cast), which are not served here:
// writeParcelable writes a parcelable behind a presence marker, writeInterface writes a binder
// interface.
package com.google.android.gms.internal.cast;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class CastParcels {
    /** The marker written before a parcelable that is there. */
    public static final int PRESENT = 1;

    private CastParcels() {
    }

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(PRESENT);
            value.writeToParcel(parcel, 0);
        }
    }

    public static void writeInterface(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
