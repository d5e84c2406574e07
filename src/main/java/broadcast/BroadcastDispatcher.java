/*
 * Keeps one process-wide wrapper around LocalBroadcastManager. Receivers register through it and
 * intents are sent through it, so these broadcasts never leave the app.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** Broadcasts inside the app only, handed on to AndroidX's LocalBroadcastManager. */
public final class BroadcastDispatcher {
    private static BroadcastDispatcher instance;

    private final LocalBroadcastManager manager;

    /**
     * Private, so getInstance is the only way to get a dispatcher.
     */
    private BroadcastDispatcher(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    /**
     * Synchronized so concurrent first calls still create just one instance; the context passed on
     * any later call is ignored.
     */
    public static synchronized BroadcastDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new BroadcastDispatcher(LocalBroadcastManager.getInstance(context));
        }
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    /** The same as registerReceiver. */
    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    public boolean sendBroadcast(Intent intent) {
        // True when at least one registered receiver matched the intent.
        return manager.sendBroadcast(intent);
    }
}
