/*
 * A Scroller that stretches or shortens each startScroll duration by scrollFactor.
 */
package scroll;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A scroller whose scroll durations are multiplied by scrollFactor.
 */
public class DurationScroller extends Scroller {

    public double scrollFactor = 1.0;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The product is truncated to int: 250 ms with factor 2.5 gives 625 ms, and 1.0 keeps
        // durations as given.
        super.startScroll(startX, startY, dx, dy, (int) (duration * this.scrollFactor));
    }
}
