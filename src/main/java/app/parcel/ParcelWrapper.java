package app.parcel;

/**
 * A Parcelable that carries one object across a parcel; getParcel() gives the object back.
 */
public interface ParcelWrapper<T> {
    T getParcel();
}
