package V8;

import app.parcel.ParcelWrapper;

/** A parcel wrapper of the messaging classes: the app's {@link ParcelWrapper}. */
public interface MessageParcelWrapper<T> extends ParcelWrapper<T> {
}
