package androidx.fragment.app;

import android.os.Parcel;

/** The saved state of a named back stack as the app's files use it. */
public class NamedBackStackSavedState extends BackStackState {
    public static final android.os.Parcelable.Creator CREATOR = new app.locationfinder.ParcelCreator(9);

    public NamedBackStackSavedState(Parcel parcel) {
        super(parcel);
    }
}
