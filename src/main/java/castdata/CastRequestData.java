/*
 * Carries a bundle across a binder. writeToParcel writes only the bundle, and CREATOR reads one
 * bundle back, so what is written is exactly what is read.
 */
package castdata;

import android.os.Parcel;
import android.os.Parcelable;

/** The data a cast service call sends: a bundle of named values. */
public final class CastRequestData implements Parcelable {
    public final android.os.Bundle values;

    public CastRequestData(android.os.Bundle values) {
        this.values = values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(values);
    }

    public static final Creator<CastRequestData> CREATOR = new Creator<CastRequestData>() {
        @Override
        public CastRequestData createFromParcel(Parcel source) {
            // Reading with this class's class loader lets values of the app's own classes in the
            // bundle be rebuilt.
            return new CastRequestData(source.readBundle(CastRequestData.class.getClassLoader()));
        }

        @Override
        public CastRequestData[] newArray(int size) {
            return new CastRequestData[size];
        }
    };
}
