package gsconfig;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The GS module's configuration as the home screen model and the GS schedule screen pass it on
 * (as a Parcelable extra "gsConfig"). No caller reads a field of it, so it carries none.
 */
public class GSConfig implements Parcelable {

    public static final Creator<GSConfig> CREATOR = new Creator<GSConfig>() {
        @Override
        public GSConfig createFromParcel(Parcel source) {
            return new GSConfig();
        }

        @Override
        public GSConfig[] newArray(int size) {
            return new GSConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
