package app.motion;

import android.animation.Animator;

/**
 * Shows and hides a floating button with an animation: animState is 0 when idle and 2 while a
 * show animation runs, currentAnimator the animator running (null when none).
 */
public class FabAnimationController {
    public int animState;
    public Animator currentAnimator;
    public FabView view;

    public FabAnimationController(FabView view) {
        this.view = view;
    }

    /** The button the controller animates. */
    public interface FabView {
        /** Sets the visibility; fromUser tells whether the user asked for the change. */
        void internalSetVisibility(int visibility, boolean fromUser);
    }
}
