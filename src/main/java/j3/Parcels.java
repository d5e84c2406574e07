package j3;

import android.os.IInterface;
import android.os.Parcel;

/** Parcel helpers: writeStrongInterface writes an interface as its binder (null as null). */
public final class Parcels {
    private Parcels() {
    }

    public static void writeStrongInterface(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
