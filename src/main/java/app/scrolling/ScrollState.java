package app.scrolling;

import android.widget.ListView;

import app.widget.RecyclerView2;

/**
 * Holds the state the copied library branch of app.callbacks.DispatchRunnable (kind 13, the
 * auto-scroll frame loop) works on; the served library keeps its own.
 */
public abstract class ScrollState {
    public RecyclerView2 targetView;
    public ScrollInterpolator scroller;
    public ListView listView;
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;

    public abstract boolean isRunning();
}
