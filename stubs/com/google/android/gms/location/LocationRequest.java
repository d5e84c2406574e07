// Stands in for Play services' LocationRequest (play-services-location), which is not served here:
// how often and how precisely the app asks for the device location. Fields and methods keep the
// short names the app's files use: e_3 the priority, n the fastest interval, c(long) the interval.
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

public final class LocationRequest implements Parcelable {
    /** The priority: 100 high accuracy, 102 balanced, 104 low power, 105 passive. */
    public int e_3;
    /** The wanted interval between locations, in ms. */
    public long interval;
    /** The fastest interval the app can take locations at, in ms. */
    public long n;
    public long maxUpdateDelay;
    public long duration;
    public long maxUpdateAge;
    public int maxUpdates;
    public float minUpdateDistance;
    public boolean waitForAccurateLocation;
    public long durationMillis;
    public int granularity;
    public int throttleBehavior;
    public boolean bypass;
    public WorkSource workSource;
    public Object clientIdentity;

    /** Balanced priority, an hour between locations, ten minutes at the fastest. */
    public LocationRequest() {
        this(102, 3600000L, 600000L, 0L, Long.MAX_VALUE, Long.MAX_VALUE, Integer.MAX_VALUE, 0.0f, false,
                -1L, 0, 0, false, new WorkSource(), null);
    }

    public LocationRequest(int priority, long interval, long fastestInterval, long maxUpdateDelay, long duration,
                           long maxUpdateAge, int maxUpdates, float minUpdateDistance, boolean waitForAccurateLocation,
                           long durationMillis, int granularity, int throttleBehavior, boolean bypass,
                           WorkSource workSource, Object clientIdentity) {
        this.e_3 = priority;
        this.interval = interval;
        this.n = fastestInterval;
        this.maxUpdateDelay = maxUpdateDelay;
        this.duration = duration;
        this.maxUpdateAge = maxUpdateAge;
        this.maxUpdates = maxUpdates;
        this.minUpdateDistance = minUpdateDistance;
        this.waitForAccurateLocation = waitForAccurateLocation;
        this.durationMillis = durationMillis;
        this.granularity = granularity;
        this.throttleBehavior = throttleBehavior;
        this.bypass = bypass;
        this.workSource = workSource;
        this.clientIdentity = clientIdentity;
    }

    /** A request with the defaults. */
    public static LocationRequest a() {
        return new LocationRequest();
    }

    /**
     * Sets the interval; the fastest interval becomes a sixth of it, as long as the caller sets no
     * other (the callers set n right after when they want one).
     */
    public LocationRequest c(long intervalMillis) {
        if (intervalMillis < 0) {
            throw new IllegalArgumentException("intervalMillis must be greater than or equal to 0");
        }
        interval = intervalMillis;
        n = intervalMillis / 6;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(e_3);
        parcel.writeLong(interval);
        parcel.writeLong(n);
        parcel.writeLong(maxUpdateDelay);
        parcel.writeLong(duration);
        parcel.writeLong(maxUpdateAge);
        parcel.writeInt(maxUpdates);
        parcel.writeFloat(minUpdateDistance);
        parcel.writeInt(waitForAccurateLocation ? 1 : 0);
        parcel.writeLong(durationMillis);
        parcel.writeInt(granularity);
        parcel.writeInt(throttleBehavior);
        parcel.writeInt(bypass ? 1 : 0);
        parcel.writeParcelable(workSource, flags);
    }

    public static final Parcelable.Creator<LocationRequest> CREATOR = new Parcelable.Creator<LocationRequest>() {
        @Override
        public LocationRequest createFromParcel(Parcel parcel) {
            return new LocationRequest(parcel.readInt(), parcel.readLong(), parcel.readLong(), parcel.readLong(),
                    parcel.readLong(), parcel.readLong(), parcel.readInt(), parcel.readFloat(), parcel.readInt() != 0,
                    parcel.readLong(), parcel.readInt(), parcel.readInt(), parcel.readInt() != 0,
                    parcel.readParcelable(WorkSource.class.getClassLoader()), null);
        }

        @Override
        public LocationRequest[] newArray(int size) {
            return new LocationRequest[size];
        }
    };
}
