package app.motion;

import android.animation.Animator;

/** One way a view animates in or out; told when its animator starts, ends or is cancelled. */
public interface MotionStrategy {
    void onStart(Animator animator);

    void onEnd();

    void onCancel();
}
