package app.sheets;

/**
 * Holds the state the copied library branch of app.callbacks.DispatchRunnable (kind 21) works on;
 * the library keeps its own.
 */
public abstract class SheetAnimator {
    public abstract void setState(int state);
}
