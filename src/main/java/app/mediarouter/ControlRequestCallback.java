package app.mediarouter;

import android.os.Bundle;

/** Told the answer to a control request sent to a media route: its result data or an error. */
public abstract class ControlRequestCallback {
    public void onResult(Bundle data) {
    }

    public void onError(String error, Bundle data) {
    }
}
