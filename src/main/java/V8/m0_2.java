package V8;

import android.os.Parcelable;

import app.parcel.ParcelUtils;

/** Wraps an object of a parcel-generated class in its Parcelable, as ParcelUtils does. */
public final class m0_2 {

    private m0_2() {
    }

    /** The object wrapped in the generated Parcelable of type. */
    public static <T> Parcelable b(Class<? extends T> type, T input) {
        return ParcelUtils.wrap(type, input);
    }
}
