package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The saved state of a fragment manager as the app's files use it: read and written by the served
 * library's FragmentManagerState, which it hands on to.
 */
public class FragmentManagerSavedState implements Parcelable {
    public static final android.os.Parcelable.Creator CREATOR = new app.locationfinder.ParcelCreator(11);

    public final FragmentManagerState state;

    public FragmentManagerSavedState(Parcel parcel) {
        this.state = FragmentManagerState.CREATOR.createFromParcel(parcel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        state.writeToParcel(dest, flags);
    }
}
