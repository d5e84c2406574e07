package parcel;

import android.os.Parcel;

/** Writes one value of a fixed kind into a parcel. */
public interface ParcelValueWriter {
    void writeArrayToParcel(Object value, Parcel parcel);
}
