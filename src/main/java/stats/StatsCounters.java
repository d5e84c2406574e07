/*
 * Produces a fixed diagnostic string: the class name followed by counters that all print as zero.
 */
package stats;

public final class StatsCounters {
    @Override
    public String toString() {
        Object[] args = new Object[9];
        Integer zero = 0;

        args[0] = StatsCounters.class.getName();
        args[2] = zero;
        args[1] = zero;
        args[3] = zero;
        args[4] = zero;
        args[5] = zero;
        args[6] = zero;
        args[7] = zero;
        args[8] = zero;

        // The nine arguments fill the nine format specifiers in order; the eighth, a zero, fills
        // the %s after the equals sign and prints as 0.
        return String.format("[%s: size=%d, hashSize=%d, %d/%d/%d/%d pri/sec/ter/spill (=%s), total:%d]", args);
    }
}
