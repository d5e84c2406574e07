package O2;

import android.util.Log;

/** A logger with a tag. */
public class TagLogger {
    public final String tag;

    public TagLogger(String tag) {
        this.tag = tag;
    }

    public void debug(String message) {
        Log.d(tag, message);
    }

    /** Logs a formatted debug line. */
    public void debugFormat(String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}
