package com.fasterxml.jackson.annotation;

import android.util.Log;

/** Error logging for the GS entities. */
public final class i0_2 {

    private i0_2() {
    }

    /** Opens the store's search for the partner app of a MY_ZONE module. */
    public static void e(android.app.Activity activity) {
        helpers.EgymLauncher.searchStore(activity, "myzone");
    }

    /** Logs message as an error under tag; a null message logs as "null". */
    public static void b(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
