/*
 * Does nothing on start and stop, and on destroy removes its lifecycle's entry from the map held
 * in owner.primary.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.manager.LifecycleListener;

import java.util.HashMap;

import app.dispatch3.TaggedCallback;

/** Drops a lifecycle's request manager from the managers map once that lifecycle is destroyed. */
public final class LifecycleRemovalListener implements LifecycleListener {
    public final TaggedCallback owner;
    public final Lifecycle lifecycle;

    public LifecycleRemovalListener(TaggedCallback owner, Lifecycle lifecycle) {
        this.owner = owner;
        this.lifecycle = lifecycle;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * The cast requires owner.primary to be a HashMap; any other type throws ClassCastException.
     */
    @Override
    public void onDestroy() {
        ((HashMap) owner.primary).remove(lifecycle);
    }
}
