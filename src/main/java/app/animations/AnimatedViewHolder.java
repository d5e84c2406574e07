package app.animations;

/**
 * Holds the state the copied library branch of app.callbacks.DispatchRunnable (kind 12) works on:
 * the presenter whose view is taken down; the library keeps its own.
 */
public class AnimatedViewHolder {
    public Object presenter;
}
