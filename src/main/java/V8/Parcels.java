package V8;

import android.os.Parcelable;

import app.parcel.ParcelUtils;

/** Wraps an object of a parcel-generated class in its Parcelable, as ParcelUtils does. */
public final class Parcels {

    private Parcels() {
    }

    /** The object wrapped in the generated Parcelable of type. */
    public static <T> Parcelable wrap(Class<? extends T> type, T input) {
        return ParcelUtils.wrap(type, input);
    }
}
