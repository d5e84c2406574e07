package tracing;

import android.os.Build;
import android.os.Trace;

import androidx.annotation.RequiresApi;

/** System tracing calls of Android 10 and later. */
@RequiresApi(Build.VERSION_CODES.Q)
public final class TraceApi29 {
    private TraceApi29() {
    }

    /** Whether a system trace is being recorded. */
    public static boolean isEnabled() {
        return Trace.isEnabled();
    }
}
