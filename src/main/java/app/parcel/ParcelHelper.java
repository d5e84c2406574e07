package app.parcel;

import android.os.Parcel;

/** Writes a value of one kind (a map, a collection) into a parcel. */
public interface ParcelHelper {

    void write(Object src, Parcel parcel);
}
