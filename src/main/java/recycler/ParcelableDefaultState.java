/*
 * Adds nothing to BaseSavedState: one constructor rebuilds the state from a parcel with the given
 * class loader, and the other wraps the parent view's state when saving.
 */
package recycler;

import android.os.Parcel;
import android.os.Parcelable;

import app.widget.MultiParcelableCreator;

import savedstate.BaseSavedState;

/** The saved state of a recycler-backed view: its parent view's state. */
public class ParcelableDefaultState extends BaseSavedState {
    public static final Parcelable.Creator<ParcelableDefaultState> CREATOR = new MultiParcelableCreator(14);

    public ParcelableDefaultState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }

    public ParcelableDefaultState(Parcelable superState) {
        super(superState);
    }
}
