/*
 * Wraps a MediaRouter2 routing controller as a content item and releases and sets volume through
 * it. When the controller's control hints carry a Messenger, it is kept as remoteMessenger, and a
 * reply Messenger backed by a ReplyHandler is created to receive answers. Request ids start at 1,
 * and a SparseArray holds pending requests. Each volume change is cached in lastVolume, and a
 * delayed task is posted on the main looper one second later.
 */
package app.mediarouter;

import android.media.MediaRouter2;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.util.SparseArray;

import java.util.concurrent.atomic.AtomicInteger;

import reply.ReplyHandler;

public final class ControllerRoute extends ContentItem {
    public final MediaRouter2.RoutingController routingController;
    public final String routeId;
    public final Messenger remoteMessenger;
    public final Messenger replyMessenger;
    public final Handler mainHandler;
    public final io.flutter.plugin.platform.DelayedTask volumeResetTask = new io.flutter.plugin.platform.DelayedTask(3, this);
    public final SparseArray pendingRequests = new SparseArray();
    public final AtomicInteger nextRequestId = new AtomicInteger(1);
    public int lastVolume = -1;
    public ContentState listener = null;

    public ControllerRoute(MediaRouter2.RoutingController routingController, String str) {
        this.routingController = routingController;
        this.routeId = str;
        int state = RouteProvider.providerState;
        Bundle controlHints = routingController.getControlHints();
        this.remoteMessenger = controlHints == null ? null
                : (Messenger) controlHints.getParcelable("androidx.mediarouter.media.KEY_MESSENGER");
        // The reply Messenger is created only when there is a remote messenger to send from;
        // otherwise both are null.
        this.replyMessenger = this.remoteMessenger != null ? new Messenger(new ReplyHandler(this)) : null;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void release() {
        this.routingController.release();
    }

    @Override
    public final void setVolume(int i) {
        if (this.routingController == null) {
            return;
        }
        this.routingController.setVolume(i);
        this.lastVolume = i;
        // Removing the task before posting it keeps only one pending, so a quick series of changes
        // keeps pushing the one-second delay back.
        this.mainHandler.removeCallbacks(this.volumeResetTask);
        this.mainHandler.postDelayed(this.volumeResetTask, 1000L);
    }

    @Override
    public final void adjustVolume(int i) {
        if (this.routingController == null) {
            return;
        }
        // A negative lastVolume means nothing is cached yet, so the controller's current volume is
        // read as the base.
        int volume = this.lastVolume;
        if (volume < 0) {
            volume = this.routingController.getVolume();
        }
        // The result is clamped to 0..getVolumeMax. For example, volume 8 plus 5 with max 10 gives
        // 10, and volume 8 minus 12 gives 0.
        int iMin = Math.min(volume + i, this.routingController.getVolumeMax());
        int iMax = Math.max(0, iMin);
        this.lastVolume = iMax;
        this.routingController.setVolume(iMax);
        this.mainHandler.removeCallbacks(this.volumeResetTask);
        this.mainHandler.postDelayed(this.volumeResetTask, 1000L);
    }
}
