package gmsparcel;

/** Parcel conventions of the service calls: marker is written before a parcelable that is there. */
public final class ParcelCompat {
    public static final int marker = 1;

    private ParcelCompat() {
    }
}
