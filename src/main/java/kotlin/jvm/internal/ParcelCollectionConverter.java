package kotlin.jvm.internal;

import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;

/**
 * The base of the collection converters that put collections in parcels: newCollection() makes an
 * empty collection, readElement reads one element, writeElement writes one. Also finds a view binding's child views.
 */
public abstract class ParcelCollectionConverter {

    /** A new, empty collection. */
    public abstract Collection<Object> newCollection();

    /** Reads one element. */
    public abstract Object readElement(Parcel parcel);

    /** Writes one element. */
    public abstract void writeElement(Object element, Parcel parcel);

    /** The first view with the id under the children of the root (not the root itself), or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildView(int id, View root) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int index = 0; index < group.getChildCount(); index++) {
            View found = group.getChildAt(index).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }
}
