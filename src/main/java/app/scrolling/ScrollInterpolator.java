package app.scrolling;

/**
 * Holds the state the copied library branch of app.callbacks.DispatchRunnable (kind 13, the
 * auto-scroll frame loop) works on; the served library keeps its own.
 */
public abstract class ScrollInterpolator {
    public long startTime;
    public long endTime;
    public long lastTime;
    public float scale;
    public int duration;
    public float distanceScale;

    /** The clamped progress of the scroll at the given animation time. */
    public abstract float interpolate(long now);
}
