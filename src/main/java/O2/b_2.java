package O2;

import android.util.Log;

/** A logger with a tag. */
public class b_2 {
    public final String tag;

    public b_2(String tag) {
        this.tag = tag;
    }

    public void d(String message) {
        Log.d(tag, message);
    }

    /** Logs a formatted debug line. */
    public void b(String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}
