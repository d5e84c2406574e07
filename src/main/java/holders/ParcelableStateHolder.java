package holders;

import android.os.Parcel;
import android.os.Parcelable;

import app.widget.MultiParcelableCreator;

import savedstate.BaseSavedState;

/** The saved state of a view holder's view: its parent view's state. */
public class ParcelableStateHolder extends BaseSavedState {
    public static final Parcelable.Creator<ParcelableStateHolder> CREATOR = new MultiParcelableCreator(12);

    public ParcelableStateHolder(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }

    public ParcelableStateHolder(Parcelable superState) {
        super(superState);
    }
}
