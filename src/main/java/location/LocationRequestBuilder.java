/*
 * Collects the settings of a location request and turns them into a LocationRequest in build.
 * priority and intervalMillis are fixed at construction. The other settings are public fields, or
 * setters that check their range and return the builder for chaining. build resolves the implicit
 * max update age and derives the update count from immediate.
 */
package location;

import android.os.WorkSource;

import com.google.android.gms.location.LocationRequest;

/** Builds a location request from a priority and an interval, with the settings callers change. */
public final class LocationRequestBuilder {
    public final int priority;
    public final long intervalMillis;
    /**
     * Starts equal to intervalMillis, which the constructor sets.
     */
    public long minIntervalMillis;
    public long durationMillis = Long.MAX_VALUE;
    /**
     * -1 marks the implicit max update age, which build replaces with the interval.
     */
    public long maxUpdateAgeMillis = -1L;
    public int granularity;
    public boolean bypass;
    public int throttleBehavior;
    public boolean immediate;
    public WorkSource workSource = new WorkSource();

    public LocationRequestBuilder(int priority, long intervalMillis) {
        this.priority = priority;
        this.intervalMillis = intervalMillis;
        this.minIntervalMillis = intervalMillis;
    }

    public LocationRequestBuilder setMaxUpdateAge(long maxUpdateAgeMillis) {
        // -1 and any value from 0 up pass; for example, -2 throws.
        if (maxUpdateAgeMillis < -1L) {
            throw new IllegalArgumentException("maxUpdateAgeMillis must be greater than or equal to 0, or IMPLICIT_MAX_UPDATE_AGE");
        }
        this.maxUpdateAgeMillis = maxUpdateAgeMillis;
        return this;
    }

    public LocationRequestBuilder setGranularity(int granularity) {
        // Only 0, 1 and 2 pass.
        if (granularity < 0 || granularity > 2) {
            throw new IllegalArgumentException("granularity " + granularity + " must be a Granularity.GRANULARITY_* constant");
        }
        this.granularity = granularity;
        return this;
    }

    /** The request; an immediate one delivers a single location as soon as there is one. */
    public LocationRequest build() {
        // With the default -1 and an interval of 10000, maxUpdateAge becomes 10000; an explicit 0
        // stays 0.
        long maxUpdateAge = maxUpdateAgeMillis == -1L ? intervalMillis : maxUpdateAgeMillis;
        // When immediate is set, the update count is 1; otherwise it is Integer.MAX_VALUE.
        return new LocationRequest(priority, intervalMillis, minIntervalMillis, 0L, durationMillis,
                maxUpdateAge, immediate ? 1 : Integer.MAX_VALUE, 0.0f, immediate, durationMillis,
                granularity, throttleBehavior, bypass, workSource, null);
    }
}
