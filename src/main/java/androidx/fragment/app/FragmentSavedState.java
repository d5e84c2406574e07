package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The saved state of one fragment as the app's files use it: read and written by the served
 * library's FragmentState, which it hands on to.
 */
public class FragmentSavedState implements Parcelable {
    public static final android.os.Parcelable.Creator CREATOR = new app.locationfinder.ParcelCreator(12);

    public final FragmentState state;

    public FragmentSavedState(Parcel parcel) {
        this.state = FragmentState.CREATOR.createFromParcel(parcel);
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
