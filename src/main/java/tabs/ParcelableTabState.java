package tabs;

import android.os.Parcel;
import android.os.Parcelable;

import app.widget.MultiParcelableCreator;

import savedstate.BaseSavedState;

/** The saved state of a tab strip: its parent view's state. */
public class ParcelableTabState extends BaseSavedState {
    public static final Parcelable.Creator<ParcelableTabState> CREATOR = new MultiParcelableCreator(6);

    public ParcelableTabState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }

    public ParcelableTabState(Parcelable superState) {
        super(superState);
    }
}
