package fragments;

import android.os.Parcel;
import android.os.Parcelable;

import app.widget.MultiParcelableCreator;

import savedstate.BaseSavedState;

/** The saved state of a fragment container view: its parent view's state. */
public class ParcelableFragmentState extends BaseSavedState {
    public static final Parcelable.Creator<ParcelableFragmentState> CREATOR = new MultiParcelableCreator(2);

    public ParcelableFragmentState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }

    public ParcelableFragmentState(Parcelable superState) {
        super(superState);
    }
}
