package app.scheduling;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;

import events.Priority;

/** The retry delay rule of the event upload scheduler: backoff, lower bound and cap. */
public class SchedulerConfigTest {

    private static final long NOW = 1_000_000L;

    private static SchedulerConfig config(long delta, long maxDelay) {
        HashMap<Priority, ConfigValue> values = new HashMap<>();
        values.put(Priority.DEFAULT, new ConfigValue(delta, maxDelay));
        return new SchedulerConfig(() -> NOW, values);
    }

    @Test
    public void firstAttemptWaitsTheConfiguredDelta() {
        assertEquals(1000L, config(1000L, 100_000L).computeDelay(Priority.DEFAULT, 0L, 1));
    }

    @Test
    public void laterAttemptsBackOffExponentially() {
        // 3^2 * 1000 * ln(10000)/ln(2000), truncated.
        assertEquals(10905L, config(1000L, 100_000L).computeDelay(Priority.DEFAULT, 0L, 3));
    }

    @Test
    public void delayIsCappedAtTheMaximum() {
        assertEquals(5000L, config(1000L, 5000L).computeDelay(Priority.DEFAULT, 0L, 3));
    }

    @Test
    public void delayWaitsAtLeastUntilTheMinimumTime() {
        // The minimum time is 20 s ahead, more than the 1 s first delay.
        assertEquals(20_000L, config(1000L, 100_000L).computeDelay(Priority.DEFAULT, NOW + 20_000L, 1));
    }

    @Test
    public void theCapWinsOverTheMinimumTime() {
        assertEquals(5000L, config(1000L, 5000L).computeDelay(Priority.DEFAULT, NOW + 20_000L, 1));
    }
}
