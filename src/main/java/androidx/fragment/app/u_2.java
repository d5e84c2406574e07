package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

import app.widget.MultiParcelableCreator;

import savedstate.BaseSavedState;

/** The saved state of a fragment host view: its parent view's state. */
public class u_2 extends BaseSavedState {
    public static final Parcelable.Creator<u_2> CREATOR = new MultiParcelableCreator(11);

    public u_2(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
    }

    public u_2(Parcelable superState) {
        super(superState);
    }
}
