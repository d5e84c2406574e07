package shape;

import android.os.Parcel;

import app.parcel.ParcelUtils;

import java.util.Collection;
import java.util.LinkedList;

/** The collection converter of type 1: a linked list, each element a wrapped Parcelable. */
public final class AlternateCollectionFactory extends kotlin.jvm.internal.w_2 {

    @Override
    public Collection<Object> a() {
        return new LinkedList<>();
    }

    @Override
    public Object h(Parcel parcel) {
        return ParcelUtils.unwrap(parcel.readParcelable(AlternateCollectionFactory.class.getClassLoader()));
    }

    @Override
    public void i(Object element, Parcel parcel) {
        parcel.writeParcelable(ParcelUtils.wrap(element), 0);
    }
}
