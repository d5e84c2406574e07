package app.session;

import android.util.Log;

import app.tasks.PendingTask;

/**
 * Handles the answers to the calls of a cast session: a failed call is logged under its method
 * name; the last answer of each call is kept.
 */
public final class SessionManager {
    public final java.util.Map<String, Object> lastResults = new java.util.HashMap<>();

    public static void handleResult(SessionManager manager, String method, PendingTask task) {
        if (task.isSuccessful()) {
            manager.lastResults.put(method, task.getResult());
            return;
        }
        Log.w("SessionManager", "Error with " + method + " task result", task.getException());
        manager.lastResults.remove(method);
    }
}
