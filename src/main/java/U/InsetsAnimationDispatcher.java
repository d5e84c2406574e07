package U;

import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

import app.dispatch3.TaggedCallback;

/**
 * Tells the views of a hierarchy that a window insets animation starts: dispatchStart walks from view down and
 * hands each view's registered callback the bounds the insets move between.
 */
public final class InsetsAnimationDispatcher {
    /** Told that an insets animation starts within bounds. */
    public interface Callback {
        void onStart(View view, TaggedCallback bounds);
    }

    private static final Map<View, Callback> CALLBACKS = new WeakHashMap<>();

    private InsetsAnimationDispatcher() {
    }

    public static void setCallback(View view, Callback callback) {
        if (callback == null) {
            CALLBACKS.remove(view);
        } else {
            CALLBACKS.put(view, callback);
        }
    }

    public static void dispatchStart(View view, TaggedCallback bounds) {
        Callback callback = CALLBACKS.get(view);
        if (callback != null) {
            callback.onStart(view, bounds);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dispatchStart(group.getChildAt(i), bounds);
            }
        }
    }
}
