// Stands in for the Maps SDK's marker options (not served for this build): what a new marker
// shows, written to the remote map as a Parcelable.
package markers;

import android.os.Parcel;
import android.os.Parcelable;

public final class MarkerSpec implements Parcelable {
    public double latitude;
    public double longitude;
    public String title;
    public String snippet;
    public int markerType;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeInt(markerType);
    }
}
