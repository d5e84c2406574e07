/*
 * Flattens a location status into the safe-parcel layout that SafeParcelOut writes. That layout is
 * an object header, then the four fields with ids 1 to 4, then the object's size patched in by
 * endObject. Reading goes through the shared TypedParcelableCreator.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.albelix.module.TypedParcelableCreator;

/**
 * The state of one location source: its cell and wifi status codes, and the elapsed-realtime and
 * wall-clock times it was taken at.
 */
public final class LocationStatus implements Parcelable {
    public static final Parcelable.Creator<LocationStatus> CREATOR = new TypedParcelableCreator(28);

    public final int cellStatus;
    public final int wifiStatus;
    public final long elapsedRealtimeNanos;
    public final long systemTimestampMillis;

    public LocationStatus(int cellStatus, int wifiStatus, long elapsedRealtimeNanos, long systemTimestampMillis) {
        this.cellStatus = cellStatus;
        this.wifiStatus = wifiStatus;
        this.elapsedRealtimeNanos = elapsedRealtimeNanos;
        this.systemTimestampMillis = systemTimestampMillis;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // beginObject reserves the size slot and returns the position after it. endObject must get
        // that same start to write the byte count back.
        int start = SafeParcelOut.beginObject(parcel);
        // Each int field header carries a size of 4; the two longs below carry 8.
        SafeParcelOut.writeInt(parcel, 1, cellStatus);
        SafeParcelOut.writeInt(parcel, 2, wifiStatus);
        SafeParcelOut.writeLong(parcel, 3, elapsedRealtimeNanos);
        SafeParcelOut.writeLong(parcel, 4, systemTimestampMillis);
        SafeParcelOut.endObject(parcel, start);
    }
}
