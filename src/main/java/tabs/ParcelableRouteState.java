package tabs;

import android.os.Parcel;
import android.os.Parcelable;

import app.widget.MultiParcelableCreator;

import savedstate.BaseSavedState;

/** The saved state of a navigation route view: its parent view's state. */
public class ParcelableRouteState extends BaseSavedState {
    public static final Parcelable.Creator<ParcelableRouteState> CREATOR = new MultiParcelableCreator(7);

    public ParcelableRouteState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }

    public ParcelableRouteState(Parcelable superState) {
        super(superState);
    }
}
