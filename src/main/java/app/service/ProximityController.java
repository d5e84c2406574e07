/*
 * Holds the state that ActionReceiver kind 0 and DispatchTask kind 1 share: a Handler for posting
 * work, the registered and near flags, and the timeout callback. The first constructor creates the
 * receiver and the Handler.
 */
package app.service;

import android.content.Context;
import android.os.Handler;

import com.journeyapps.barcodescanner.CaptureActivity;

import timers.TimeoutTask;

public final class ProximityController {
    public boolean registered;
    public Object callback;
    public boolean near;
    public final Context context;
    public Object handler;
    public Object receiver;
    public ProximityController(CaptureActivity context, TimeoutTask callback) {
        this.registered = false;
        this.context = context;
        this.callback = callback;
        this.receiver = new ActionReceiver(0, this);
        this.handler = new Handler();
    }

    /**
     * Pending handler work is always dropped; the receiver is unregistered only while registered
     * is true, so repeated calls do not unregister it twice.
     */
    public void unregister() {
        ((Handler) (this.handler)).removeCallbacksAndMessages(null);
        if (this.registered) {
            ((CaptureActivity) this.context).unregisterReceiver((ActionReceiver) this.receiver);
            this.registered = false;
        }
    }

    public ProximityController(Context context) {
        this.registered = true;
        this.near = false;
        this.context = context;
    }
}
