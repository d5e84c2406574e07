package j3;

import android.os.IInterface;
import android.os.Parcel;

/** Parcel helpers: c writes an interface as its binder (null as null). */
public final class d_2 {
    private d_2() {
    }

    public static void c(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
