/*
 * A parcel collection converter that rebuilds collections as LinkedLists, writing each element
 * wrapped as a Parcelable and unwrapping it on read.
 */
package shape;

import android.os.Parcel;

import app.parcel.ParcelUtils;

import java.util.Collection;
import java.util.LinkedList;

/** The collection converter of type 1: a linked list, each element a wrapped Parcelable. */
public final class AlternateCollectionFactory extends kotlin.jvm.internal.ParcelCollectionConverter {

    @Override
    public Collection<Object> newCollection() {
        return new LinkedList<>();
    }

    @Override
    public Object readElement(Parcel parcel) {
        // Reads with this class's loader so the wrapper's class can be loaded, then unwraps it
        // back to the element.
        return ParcelUtils.unwrap(parcel.readParcelable(AlternateCollectionFactory.class.getClassLoader()));
    }

    @Override
    public void writeElement(Object element, Parcel parcel) {
        parcel.writeParcelable(ParcelUtils.wrap(element), 0);
    }
}
