package kotlinx.coroutines.selects;

/** The timeout clause of a select expression: it selects once timeMillis have passed. */
public final class TimeoutClause {
    public final long timeMillis;

    public TimeoutClause(long timeMillis) {
        this.timeMillis = timeMillis;
    }
}
