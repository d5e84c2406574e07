/*
 * Saves a view's checked flag after the superclass state, as an int that is 1 for true and 0 for
 * false, and reads it back in that order; MultiParcelableCreator kind 0 rebuilds it from a Parcel.
 */
package app.widget;

import android.os.Parcel;
import android.os.Parcelable;

import savedstate.BaseSavedState;

public final class CheckedSavedState
extends BaseSavedState {
    public static final Parcelable.Creator<CheckedSavedState> CREATOR = new MultiParcelableCreator(0);
    public boolean checked;

    public CheckedSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        classLoader = classLoader == null ? this.getClass().getClassLoader() : classLoader;
        this.checked = parcel.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel parcel, int n) {
        super.writeToParcel(parcel, n);
        parcel.writeInt(this.checked ? 1 : 0);
    }

    public CheckedSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
