/*
 * Rebuilds the tag model wrappers from parcels and makes typed arrays of them, so one creator
 * class can serve all three wrapper types, with each instance fixed to one type by its kind.
 */
package tags;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelIdentityMap;

import com.albelix.bradaLor.modal.TagGroupListItem$$Parcelable;
import com.albelix.bradaLor.modal.TagGroupSection$$Parcelable;
import com.albelix.bradaLor.modal.TagGroupStyle$$Parcelable;

/**
 * Creator of the tag model wrappers; kind picks the wrapper: 0 TagGroupListItem, 1
 * TagGroupSection, 2 TagGroupStyle. Each read starts a fresh identity map.
 */
public final class ParcelCreator implements Parcelable.Creator {

    /**
     * Set once at construction; any value outside 0 to 2 makes both methods throw
     * IllegalStateException.
     */
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // For example, kind 1 reads a TagGroupSection model from the parcel and returns it inside
        // a new TagGroupSection$$Parcelable.
        switch (this.kind) {
            case 0:
                return new TagGroupListItem$$Parcelable(TagGroupListItem$$Parcelable.read(parcel, new ParcelIdentityMap()));
            case 1:
                return new TagGroupSection$$Parcelable(TagGroupSection$$Parcelable.read(parcel, new ParcelIdentityMap()));
            case 2:
                return new TagGroupStyle$$Parcelable(TagGroupStyle$$Parcelable.read(parcel, new ParcelIdentityMap()));
            default:
                throw new IllegalStateException("No parcel wrapper for kind " + this.kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        // The array's element type matches what createFromParcel returns for the same kind; a
        // negative size throws NegativeArraySizeException.
        switch (this.kind) {
            case 0:
                return new TagGroupListItem$$Parcelable[size];
            case 1:
                return new TagGroupSection$$Parcelable[size];
            case 2:
                return new TagGroupStyle$$Parcelable[size];
            default:
                throw new IllegalStateException("No parcel wrapper for kind " + this.kind);
        }
    }
}
