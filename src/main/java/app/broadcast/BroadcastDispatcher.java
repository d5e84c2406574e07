package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;

/**
 * Broadcasts inside the app only. Receivers are registered with AndroidX's LocalBroadcastManager,
 * which queues and delivers the broadcasts itself; pending is the queue of broadcasts (each with
 * its receivers) waiting for delivery on the main thread, guarded by lock.
 */
public final class BroadcastDispatcher {
    private static BroadcastDispatcher instance;

    public final Object lock = new Object();
    public final ArrayList pending = new ArrayList();
    public final Context context;

    private BroadcastDispatcher(Context context) {
        this.context = context;
    }

    public static synchronized BroadcastDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastDispatcher(context.getApplicationContext());
        }
        return instance;
    }

    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }
}
