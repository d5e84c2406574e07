package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The saved state of one back stack record as the app's files use it: read and written by the served
 * library's BackStackRecordState, which it hands on to.
 */
public class BackStackRecordSavedState implements Parcelable {
    public static final android.os.Parcelable.Creator CREATOR = new app.locationfinder.ParcelCreator(8);

    public final BackStackRecordState state;

    public BackStackRecordSavedState(Parcel parcel) {
        this.state = BackStackRecordState.CREATOR.createFromParcel(parcel);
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
