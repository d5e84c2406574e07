package app.playservices;

import android.content.Context;

/**
 * Holds the state the copied library branch of app.callbacks.DispatchRunnable (kind 7, cancelling
 * the availability-error notification) works on; the library keeps its own.
 */
public class AvailabilityErrorTask {
    public final Context context;

    public AvailabilityErrorTask(Context context) {
        this.context = context;
    }
}
