package animation;

import android.view.animation.Animation;

/**
 * Listens to an animation; kind says whose. Kind 1 is the icon rotation of a PrettyDialog (target),
 * which needs no reaction to its start, end or repeat.
 */
public final class AnimationListenerAdapter implements Animation.AnimationListener {
    public final int kind;
    public final Object target;

    public AnimationListenerAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
