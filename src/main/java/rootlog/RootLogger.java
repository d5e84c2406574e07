package rootlog;

import com.scottyab.rootbeer.util.QLog;

/** Logging of the root detection, through the root-check library's logger. */
public final class RootLogger {
    private RootLogger() {
    }

    public static void logInfo(String message) {
        QLog.i(message);
    }

    public static void logError(String message) {
        QLog.e(message);
    }
}
