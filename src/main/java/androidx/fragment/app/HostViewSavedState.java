package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

import app.widget.MultiParcelableCreator;

import savedstate.BaseSavedState;

/** The saved state of a fragment host view: its parent view's state. */
public class HostViewSavedState extends BaseSavedState {
    public static final Parcelable.Creator<HostViewSavedState> CREATOR = new MultiParcelableCreator(11);

    public HostViewSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }

    public HostViewSavedState(Parcelable superState) {
        super(superState);
    }
}
