package shape;

import android.os.Parcel;

import app.parcel.ParcelUtils;

import java.util.ArrayList;
import java.util.Collection;

/** The collection converter of type 0 (and of unknown types): a list, each element a wrapped Parcelable. */
public final class DefaultCollectionFactory extends kotlin.jvm.internal.ParcelCollectionConverter {

    @Override
    public Collection<Object> newCollection() {
        return new ArrayList<>();
    }

    @Override
    public Object readElement(Parcel parcel) {
        return ParcelUtils.unwrap(parcel.readParcelable(DefaultCollectionFactory.class.getClassLoader()));
    }

    @Override
    public void writeElement(Object element, Parcel parcel) {
        parcel.writeParcelable(ParcelUtils.wrap(element), 0);
    }
}
