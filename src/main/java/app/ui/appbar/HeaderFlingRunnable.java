package app.ui.appbar;

import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A header behaviour that can be flung: while its scroller runs, each animation frame moves the
 * header to the scroller's position (applyOffset); when it stops, onFlingFinished settles it.
 */
public abstract class HeaderFlingRunnable extends HeaderBehavior {
    public OverScroller scroller;

    /** Moves the header to newOffset and gives the distance it moved (0 when it was there). */
    public int applyOffset(CoordinatorLayout parent, View header, int newOffset) {
        int current = getTopAndBottomOffset();
        if (viewOffsetHelper == null || current == newOffset) {
            return 0;
        }
        viewOffsetHelper.setTopAndBottomOffset(newOffset);
        return current - newOffset;
    }

    /** Called once the fling has stopped; a behaviour that snaps or lifts its header does it here. */
    public void onFlingFinished(CoordinatorLayout parent, View header) {
    }
}
