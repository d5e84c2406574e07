package V8;

import app.parcel.ParcelWrapper;

/** A parcel wrapper of the messaging classes: the app's {@link ParcelWrapper}. */
public interface i0_2<T> extends ParcelWrapper<T> {
}
