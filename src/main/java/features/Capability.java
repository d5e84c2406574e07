/*
 * Carries a capability's name and version across a parcel: writeToParcel writes the name and then
 * the version, and CREATOR reads them back in that same order into a new instance.
 */
package features;

import android.os.Parcel;
import android.os.Parcelable;

/** A named, versioned capability a service must offer before a listener is registered with it. */
public final class Capability implements Parcelable {
    public final String name;
    public final long version;

    public Capability(String name, long version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(version);
    }

    public static final Creator<Capability> CREATOR = new Creator<Capability>() {
        @Override
        public Capability createFromParcel(Parcel source) {
            // Reads in the order writeToParcel wrote, name before version; changing one order
            // without the other mixes up the fields.
            return new Capability(source.readString(), source.readLong());
        }

        @Override
        public Capability[] newArray(int size) {
            return new Capability[size];
        }
    };
}
