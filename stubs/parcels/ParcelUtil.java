// Stands in for Play services' internal parcel helpers (not served for this build).
package parcels;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelUtil {
    public static final int initFlag = 0;

    private ParcelUtil() {
    }

    /** Writes 1 and the object, or 0 for null. */
    public static void writeParcelable(Parcel data, Parcelable value) {
        if (value == null) {
            data.writeInt(0);
            return;
        }
        data.writeInt(1);
        value.writeToParcel(data, 0);
    }

    public static void writeStrongBinder(Parcel data, IBinder binder) {
        data.writeStrongBinder(binder);
    }
}
