/*
 * Wraps one view's ViewPropertyAnimatorCompat. alpha and setListener forward to it and return
 * this, so calls chain; cancel stops it.
 */
package viewcompat;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

/** A view's property animation, handed on to ViewPropertyAnimatorCompat. */
public final class PropertyAnimator {
    public final ViewPropertyAnimatorCompat animator;

    /**
     * This constructor is package-private, so instances come through ViewHelper.animate, which
     * keeps one per view.
     */
    PropertyAnimator(View view) {
        this.animator = androidx.core.view.ViewCompat.animate(view);
    }

    public PropertyAnimator alpha(float value) {
        animator.alpha(value);
        return this;
    }

    public PropertyAnimator setListener(ViewPropertyAnimatorListener listener) {
        animator.setListener(listener);
        return this;
    }

    public void cancel() {
        animator.cancel();
    }
}
