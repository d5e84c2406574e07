package insets;

import android.os.Parcel;
import android.os.Parcelable;

import app.widget.MultiParcelableCreator;

import savedstate.BaseSavedState;

/** The saved state of an inset-aware layout: its parent view's state. */
public class ParcelableInsetState extends BaseSavedState {
    public static final Parcelable.Creator<ParcelableInsetState> CREATOR = new MultiParcelableCreator(5);

    public ParcelableInsetState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }

    public ParcelableInsetState(Parcelable superState) {
        super(superState);
    }
}
