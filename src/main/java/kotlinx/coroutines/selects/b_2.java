package kotlinx.coroutines.selects;

/** The timeout clause of a select expression: it selects once timeMillis have passed. */
public final class b_2 {
    public final long timeMillis;

    public b_2(long timeMillis) {
        this.timeMillis = timeMillis;
    }
}
