package viewcompat;

import android.view.View;

import java.util.WeakHashMap;

/** Starts property animations of views; a view keeps one animator while it lives. */
public final class ViewHelper {
    public static final WeakHashMap<View, PropertyAnimator> viewRegistry = new WeakHashMap<>();

    private ViewHelper() {
    }

    public static PropertyAnimator animate(View view) {
        PropertyAnimator animator = viewRegistry.get(view);
        if (animator == null) {
            animator = new PropertyAnimator(view);
            viewRegistry.put(view, animator);
        }
        return animator;
    }
}
