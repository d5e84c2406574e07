package app.scheduling;

/**
 * The retry timing of one priority: delta is the first delay in milliseconds, maxAllowedDelay
 * the longest delay allowed.
 */
public final class ConfigValue {
    public final long delta;
    public final long maxAllowedDelay;

    public ConfigValue(long delta, long maxAllowedDelay) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
    }
}
