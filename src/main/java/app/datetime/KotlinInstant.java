package app.datetime;

/** A point in time as seconds since the epoch and the nanoseconds within that second. */
public final class KotlinInstant {

    public static final Companion Companion = new Companion();

    private final long epochSeconds;
    private final int nanosecondsOfSecond;

    private KotlinInstant(long epochSeconds, int nanosecondsOfSecond) {
        this.epochSeconds = epochSeconds;
        this.nanosecondsOfSecond = nanosecondsOfSecond;
    }

    public long getEpochSeconds() {
        return epochSeconds;
    }

    public int getNanosecondsOfSecond() {
        return nanosecondsOfSecond;
    }

    public static final class Companion {
        private Companion() {
        }

        /** Nanoseconds outside 0..999,999,999 carry into the seconds. */
        public KotlinInstant fromEpochSeconds(long epochSeconds, long nanosecondAdjustment) {
            long seconds = Math.addExact(epochSeconds, Math.floorDiv(nanosecondAdjustment, 1_000_000_000L));
            int nanos = (int) Math.floorMod(nanosecondAdjustment, 1_000_000_000L);
            return new KotlinInstant(seconds, nanos);
        }
    }
}
