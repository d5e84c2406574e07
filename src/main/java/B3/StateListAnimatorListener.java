package B3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Listens to the animators of a state list animation (kind 5, owner the ComputeEngine that keeps
 * them): when the running animator ends, it is forgotten.
 */
public final class StateListAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object owner;

    public StateListAnimatorListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        app.core.ComputeEngine engine = (app.core.ComputeEngine) owner;
        if (engine.second == animator) {
            engine.second = null;
        }
    }
}
