/*
 * Keeps a view shifted vertically by offset pixels from its recorded layout top, and returns its
 * left edge to the recorded layout left.
 */
package app.ui.appbar;

import android.view.View;

public final class ViewOffsetHelper {
    public int layoutTop;
    public int layoutLeft;
    public int offset;
    public final View view;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    /** Applies offsets to translate the child view and it's bound.*/
    public final void applyOffsets() {
        final int currentTop = view.getTop();
        // Example: layoutTop 100, offset 20 and current top 110 give i = 20 - 10 = 10, moving the
        // top to 120.
        final int i = offset - (currentTop - layoutTop);
        view.offsetTopAndBottom(i);

        final int currentLeft = view.getLeft();
        final int j = 0 - (currentLeft - layoutLeft);
        view.offsetLeftAndRight(j);
    }

    public final boolean setTopAndBottomOffset(int i) {
        if (this.offset != i) {
            this.offset = i;
            applyOffsets();
            return true;
        }
        return false;
    }
}
