package app.margin;

import android.util.Log;

import app.api3.ApiError;
import app.api3.BaseRequest;
import app.api3.Callback;

/**
 * Kind 24: the answer to the app config refresh started when the app comes to the foreground. The
 * request applies the config itself while parsing it, so only a failure is logged here; the next
 * start tries again while the config stays stale.
 */
public final class MarginHelper implements Callback {
    public final int kind;

    public MarginHelper(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess(BaseRequest request, Object data) {
    }

    @Override
    public void onFailure2(BaseRequest request, ApiError error) {
        Log.w("AppLifecycleTracker", "App config refresh failed: " + (error == null ? null : error.getDescription()));
    }
}
