/*
 * Observes the given lifecycle as soon as it is constructed and passes each start, stop and
 * destroy on to every listener in its set. It stops observing after it has delivered destroy.
 * Listeners are held weakly, so a listener that nothing else references drops out of the set
 * without removeListener.
 */
package app.lifecycle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.bumptech.glide.manager.LifecycleListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Tells image-loading listeners of an Android lifecycle's start, stop and destroy. A listener
 * added late hears the state the lifecycle is already in.
 */
public final class LifecycleBridge implements com.bumptech.glide.manager.Lifecycle, DefaultLifecycleObserver {
    /**
     * A set backed by a WeakHashMap: membership does not keep a listener alive.
     */
    private final Set<LifecycleListener> listeners = Collections.newSetFromMap(new WeakHashMap<>());
    private final Lifecycle lifecycle;

    public LifecycleBridge(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        lifecycle.addObserver(this);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        // Loops over a copy, so a listener that adds or removes listeners during its callback
        // doesn't cause a ConcurrentModificationException.
        for (LifecycleListener listener : new HashSet<>(listeners)) {
            listener.onStart();
        }
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        for (LifecycleListener listener : new HashSet<>(listeners)) {
            listener.onStop();
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        for (LifecycleListener listener : new HashSet<>(listeners)) {
            listener.onDestroy();
        }
        // Unregisters only after every listener has heard onDestroy.
        owner.getLifecycle().removeObserver(this);
    }

    @Override
    public void addListener(LifecycleListener listener) {
        listeners.add(listener);
        // Any state below STARTED counts as stopped: a listener added while RESUMED gets onStart,
        // while CREATED gets onStop.
        Lifecycle.State state = lifecycle.getCurrentState();
        if (state == Lifecycle.State.DESTROYED) {
            listener.onDestroy();
        } else if (state.isAtLeast(Lifecycle.State.STARTED)) {
            listener.onStart();
        } else {
            listener.onStop();
        }
    }

    @Override
    public void removeListener(LifecycleListener listener) {
        listeners.remove(listener);
    }
}
