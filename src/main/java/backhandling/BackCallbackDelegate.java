package backhandling;

import android.window.BackEvent;

/** Handles the system back gesture: its start, progress and cancel, and the back itself. */
public interface BackCallbackDelegate {
    void startBackProgress(BackEvent backEvent);

    void updateBackProgress(BackEvent backEvent);

    void handleBackInvoked();

    void cancelBackProgress();
}
