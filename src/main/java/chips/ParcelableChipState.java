/*
 * Keeps only the parent view's saved state and adds no fields of its own, so saving and restoring
 * go entirely through BaseSavedState.
 */
package chips;

import android.os.Parcel;
import android.os.Parcelable;

import app.widget.MultiParcelableCreator;

import savedstate.BaseSavedState;

/** The saved state of a chip: its parent view's state. */
public class ParcelableChipState extends BaseSavedState {
    public static final Parcelable.Creator<ParcelableChipState> CREATOR = new MultiParcelableCreator(13);

    /**
     * The class loader is passed on so the parent state can be read back.
     */
    public ParcelableChipState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }

    public ParcelableChipState(Parcelable superState) {
        super(superState);
    }
}
