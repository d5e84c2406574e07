package app.tasks;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

/**
 * Waits for the first frame of a view: when it is drawn, the work queued meanwhile is dropped and
 * the state marked ready, and the listener is removed (through a posted DispatchRunnable of
 * kind 0, since a draw listener can't remove itself while drawing).
 */
public final class OverlayListener implements ViewTreeObserver.OnDrawListener {

    /** What the first draw settles: ready, and the work waiting for it. */
    public static final class State {
        public boolean ready;
        public final ArrayList<Runnable> queue = new ArrayList<>();
    }

    public final View target;
    public final State state;
    private boolean posted;

    public OverlayListener(View target, State state) {
        this.target = target;
        this.state = state;
    }

    @Override
    public void onDraw() {
        if (!posted) {
            posted = true;
            target.post(new DispatchRunnable(0, this, this));
        }
    }
}
