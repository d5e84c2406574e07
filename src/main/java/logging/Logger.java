package logging;

import android.util.Log;

/** Logs the animation loading steps: trace marks a step, error reports a failure. */
public final class Logger {

    private static final String TAG = "AnimationLoader";

    private Logger() {
    }

    public static void trace() {
        Log.v(TAG, "step");
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
