package status;

import android.util.Log;

import java.util.Locale;

/** Writes debug lines about device state changes under its tag. */
public final class StateLogger {
    private final String tag;

    public StateLogger(String tag) {
        this.tag = tag;
    }

    public void log(String format, Object... args) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, String.format(Locale.ROOT, format, args));
        }
    }
}
