package reply;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.mediarouter.ControlRequestCallback;
import app.mediarouter.ControllerRoute;

/**
 * Takes the replies of a route's remote service to its control requests (arg1 the request id):
 * 3 a success with its result bundle, 4 a failure with the error in the data's "error"; the
 * request's pending callback hears of it once and is forgotten. Replies to no pending request
 * are only logged.
 */
public final class ReplyHandler extends Handler {
    public final ControllerRoute route;

    public ReplyHandler(ControllerRoute route) {
        super(Looper.getMainLooper());
        this.route = route;
    }

    @Override
    public void handleMessage(Message message) {
        int requestId = message.arg1;
        Object obj = message.obj;
        Bundle data = message.peekData();
        ControlRequestCallback callback = (ControlRequestCallback) route.pendingRequests.get(requestId);
        if (callback == null) {
            Log.w("MR2Provider", "Pending callback not found for control request.");
            return;
        }
        route.pendingRequests.remove(requestId);
        switch (message.what) {
            case 3:
                callback.onResult((Bundle) obj);
                return;
            case 4:
                callback.onError(data == null ? null : data.getString("error"), (Bundle) obj);
                return;
            default:
                return;
        }
    }
}
