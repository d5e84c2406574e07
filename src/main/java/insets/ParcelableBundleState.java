package insets;

import android.os.Parcel;
import android.os.Parcelable;

import app.widget.MultiParcelableCreator;

import savedstate.BaseSavedState;

/** The saved state of a view that keeps its insets: its parent view's state. */
public class ParcelableBundleState extends BaseSavedState {
    public static final Parcelable.Creator<ParcelableBundleState> CREATOR = new MultiParcelableCreator(4);

    public ParcelableBundleState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }

    public ParcelableBundleState(Parcelable superState) {
        super(superState);
    }
}
