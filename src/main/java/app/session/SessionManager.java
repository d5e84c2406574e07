package app.session;

import android.util.Log;

import app.tasks.PendingTask;

/** Handles the answers to the calls of a cast session: a failed call is logged under its method name. */
public final class SessionManager {

    public static void handleResult(SessionManager manager, String method, PendingTask task) {
        if (!task.isSuccessful()) {
            Log.w("SessionManager", "Error with " + method + " task result", task.getException());
        }
    }
}
