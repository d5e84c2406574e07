package view.walk;

import java.util.WeakHashMap;

/**
 * Holds the state the copied library branch of app.callbacks.DispatchRunnable (kind 13) reads:
 * the views' stored animators; the served library keeps its own.
 */
public final class ViewStore {
    public static WeakHashMap views = new WeakHashMap();

    private ViewStore() {
    }
}
