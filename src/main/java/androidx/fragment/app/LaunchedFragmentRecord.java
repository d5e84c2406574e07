package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The record of a fragment that launched an activity or a permission request: who is the
 * fragment's internal id, requestCode the request code.
 */
public class LaunchedFragmentRecord implements Parcelable {
    public String who;
    public int requestCode;

    public LaunchedFragmentRecord() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(who);
        parcel.writeInt(requestCode);
    }
}
