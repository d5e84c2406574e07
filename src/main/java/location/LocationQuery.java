/*
 * Carries a current-location request across a Parcel as a flat run of values. writeToParcel writes
 * the seven fields in declaration order, and CREATOR reads them back in that same order through
 * the constructor. The two halves must stay in step: changing the order or type of one write
 * without the matching read shifts every later field.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

/**
 * A one-off request for the current location: priority, how long to try, how old a cached
 * location may be, granularity, whether settings are bypassed, throttling and the work source.
 */
public final class LocationQuery implements Parcelable {
    public final int priority;
    public final long durationMillis;
    public final long maxUpdateAgeMillis;
    public final int granularity;
    public final boolean bypass;
    public final int throttleBehavior;
    public final WorkSource workSource;

    public LocationQuery(int priority, long durationMillis, long maxUpdateAgeMillis, int granularity,
            boolean bypass, int throttleBehavior, WorkSource workSource) {
        this.priority = priority;
        this.durationMillis = durationMillis;
        this.maxUpdateAgeMillis = maxUpdateAgeMillis;
        this.granularity = granularity;
        this.bypass = bypass;
        this.throttleBehavior = throttleBehavior;
        this.workSource = workSource;
    }

    @Override
    public int describeContents() {
        // 0 means the flattened data holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(priority);
        dest.writeLong(durationMillis);
        dest.writeLong(maxUpdateAgeMillis);
        dest.writeInt(granularity);
        // The boolean travels as an int, 1 or 0, and the reader takes any nonzero int as true.
        dest.writeInt(bypass ? 1 : 0);
        dest.writeInt(throttleBehavior);
        // workSource goes last; the reader looks up its creator with WorkSource's own class
        // loader.
        dest.writeParcelable(workSource, flags);
    }

    public static final Creator<LocationQuery> CREATOR = new Creator<LocationQuery>() {
        @Override
        public LocationQuery createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the reads run in the constructor's
            // parameter order: int, long, long, int, int as boolean, int, parcelable. This matches
            // the write order.
            return new LocationQuery(source.readInt(), source.readLong(), source.readLong(), source.readInt(),
                    source.readInt() != 0, source.readInt(), source.readParcelable(WorkSource.class.getClassLoader()));
        }

        @Override
        public LocationQuery[] newArray(int size) {
            return new LocationQuery[size];
        }
    };
}
