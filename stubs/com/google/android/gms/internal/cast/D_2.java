// Stands in for Play services' parcel helpers (play-services-cast), which are not served here:
// c writes a parcelable behind a presence marker, d writes a binder interface.
package com.google.android.gms.internal.cast;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class D_2 {
    /** The marker written before a parcelable that is there. */
    public static final int a = 1;

    private D_2() {
    }

    public static void c(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(a);
            value.writeToParcel(parcel, 0);
        }
    }

    public static void d(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
