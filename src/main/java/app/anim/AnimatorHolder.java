package app.anim;

/** Holds the animator currently running for its owner (null when none). */
public class AnimatorHolder {
    public Object animator;
}
