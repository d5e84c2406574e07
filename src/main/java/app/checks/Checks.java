/*
 * Static checks that throw an unchecked exception carrying the caller's message when the condition
 * fails, and return quietly otherwise.
 */
package app.checks;

import android.os.Looper;

/** Argument and state checks that throw with the caller's message. */
public final class Checks {
    private Checks() {
    }

    public static void check(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Returns the value unchanged so a call can wrap an assignment.
     */
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static void requireMainThread(String message) {
        // A thread without a looper gets null here, so it fails just like any other thread that is
        // not the main one.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException(message);
        }
    }
}
