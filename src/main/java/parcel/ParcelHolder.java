package parcel;

import app.parcel.ParcelWrapper;

/** A Parcelable that carries one object; the same as the app's ParcelWrapper. */
public interface ParcelHolder<T> extends ParcelWrapper<T> {
}
