/*
 * Holds a clock and a per-priority map of delay settings and turns them into retry delays.
 * computeDelay grows a priority's delta by powers of three per attempt, then clamps it between the
 * time left until a minimum time and the configured maximum. Equality and hashing cover both the
 * clock and the map.
 */
package app.scheduling;

import events.Priority;

import time.Clock;

import java.util.HashMap;

public final class SchedulerConfig {
    public final Clock clock;
    public final HashMap values;

    public SchedulerConfig(Clock clock, HashMap values) {
        this.clock = clock;
        this.values = values;
    }

    // Exponential backoff from the configured delay, bounded below by the time left
    // until minimumTime and above by the configured maximum.
    public final long computeDelay(Priority priority, long minimumTime, int attemptNumber) {
        // Negative once minimumTime has passed, and then it never raises the result.
        long untilMinimum = minimumTime - clock.getTime();
        // A priority missing from the map gives null and a NullPointerException on the next line.
        ConfigValue value = (ConfigValue) values.get(priority);
        long baseDelay = value.delta;
        int exponent = attemptNumber - 1;
        // Values of 1 or less become 2, but only inside the logarithm term.
        long base = baseDelay > 1L ? baseDelay : 2L;
        // Boosts small delays: with delta 1000 on attempt 2, log(10000)/log(1000) is about 1.33;
        // on attempt 1 the product is 0, its log is negative infinity, and the factor falls back
        // to 1.
        double factor = Math.max(1.0d, Math.log(10000.0d) / Math.log(base * exponent));
        // Continuing the example, attempt 2 gives about 3 × 1000 × 1.33, near 4000, before it is
        // raised to the time left until minimumTime and capped at maxAllowedDelay.
        return Math.min(Math.max((long) (Math.pow(3.0d, exponent) * baseDelay * factor), untilMinimum), value.maxAllowedDelay);
    }

    @Override // java.lang.Object
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof SchedulerConfig) {
            SchedulerConfig other = (SchedulerConfig) object;
            return this.clock.equals(other.clock) && this.values.equals(other.values);
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return ((this.clock.hashCode() ^ 1000003) * 1000003) ^ this.values.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }
}
