/*
 * Carries one launch flag across processes as a Parcelable: writeToParcel stores it as an int and
 * CREATOR rebuilds it from that int.
 */
package I2;

import android.os.Parcel;
import android.os.Parcelable;

/** How a Cast application is launched: whether a running one is relaunched. */
public final class LaunchOptions implements Parcelable {
    public final boolean relaunchIfRunning;

    public LaunchOptions(boolean relaunchIfRunning) {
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

    public static final Creator<LaunchOptions> CREATOR = new Creator<LaunchOptions>() {
        @Override
        public LaunchOptions createFromParcel(Parcel source) {
            // Any nonzero int reads as true, matching the 1 written for true; this must read
            // exactly what writeToParcel writes.
            return new LaunchOptions(source.readInt() != 0);
        }

        @Override
        public LaunchOptions[] newArray(int size) {
            return new LaunchOptions[size];
        }
    };
}
