package app.progress;

import android.animation.Animator;

/** Drives an indeterminate progress view with a repeating animator; reset starts a cycle afresh. */
public abstract class ViewUpdater {
    public Animator animator;

    public abstract void reset();
}
