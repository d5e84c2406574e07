package androidx.fragment.app;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The record of a fragment that launched an activity or a permission request: e is the
 * fragment's internal id, m the request code.
 */
public class P implements Parcelable {
    public String e;
    public int m;

    public P() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(e);
        parcel.writeInt(m);
    }
}
