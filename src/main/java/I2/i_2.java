package I2;

import android.os.Parcel;
import android.os.Parcelable;

/** How a Cast application is launched: whether a running one is relaunched. */
public final class i_2 implements Parcelable {
    public final boolean relaunchIfRunning;

    public i_2(boolean relaunchIfRunning) {
        this.relaunchIfRunning = relaunchIfRunning;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(relaunchIfRunning ? 1 : 0);
    }

    public static final Creator<i_2> CREATOR = new Creator<i_2>() {
        @Override
        public i_2 createFromParcel(Parcel source) {
            return new i_2(source.readInt() != 0);
        }

        @Override
        public i_2[] newArray(int size) {
            return new i_2[size];
        }
    };
}
