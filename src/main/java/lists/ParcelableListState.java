package lists;

import android.os.Parcel;
import android.os.Parcelable;

import app.widget.MultiParcelableCreator;

import savedstate.BaseSavedState;

/** The saved state of a list view: its parent view's state. */
public class ParcelableListState extends BaseSavedState {
    public static final Parcelable.Creator<ParcelableListState> CREATOR = new MultiParcelableCreator(9);

    public ParcelableListState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }

    public ParcelableListState(Parcelable superState) {
        super(superState);
    }
}
