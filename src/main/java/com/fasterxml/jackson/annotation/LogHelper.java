package com.fasterxml.jackson.annotation;

import android.util.Log;

/** Debug logging for the GS entities. */
public final class LogHelper {

    private LogHelper() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
