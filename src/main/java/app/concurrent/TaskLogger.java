/*
 * Writes fine-level log lines for a task, giving the queue name, the message padded to 22 columns
 * and the task name. It also renders a nanosecond duration, rounded to the nearest second,
 * millisecond or microsecond, right-aligned in six characters.
 */
package app.concurrent;

import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Fine-level log lines about tasks and their queues. */
public final class TaskLogger {
    private TaskLogger() {
    }

    public static void log(Logger logger, Task task, TaskQueue queue, String message) {
        logger.log(Level.FINE, queue.name + " " + String.format(Locale.ROOT, "%-22s", message) + ": " + task.getName());
    }

    /** A duration in nanoseconds as a fixed-width text in s, ms or µs. */
    public static String formatDuration(long nanos) {
        String text;
        // Negative values subtract half a unit because integer division truncates toward zero, so
        // -1,500,000 ns becomes -2,000,000 / 1,000,000 = -2 ms.
        if (nanos <= -999_500_000L) {
            text = (nanos - 500_000_000L) / 1_000_000_000L + " s ";
        } else if (nanos <= -999_500L) {
            text = (nanos - 500_000L) / 1_000_000L + " ms";
        } else if (nanos <= 0L) {
            text = (nanos - 500L) / 1_000L + " µs";
        } else if (nanos < 999_500L) {
            // Values from 999,500 ns move to the ms branch, giving (999,500 + 500,000) / 1,000,000
            // = 1 ms instead of 1000 µs.
            text = (nanos + 500L) / 1_000L + " µs";
        } else if (nanos < 999_500_000L) {
            text = (nanos + 500_000L) / 1_000_000L + " ms";
        } else {
            text = (nanos + 500_000_000L) / 1_000_000_000L + " s ";
        }
        return String.format(Locale.ROOT, "%6s", text);
    }
}
