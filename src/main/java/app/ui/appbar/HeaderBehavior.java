package app.ui.appbar;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** Behavior that lays out its child and keeps a {@link ViewOffsetHelper} in sync with the
 * child's layout position, applying any pending top and bottom offset. */
public abstract class HeaderBehavior extends CoordinatorLayout.Behavior {
    public ViewOffsetHelper viewOffsetHelper;
    /**
     * Applied once at the next layout, then cleared.
     */
    public int pendingOffset;

    public HeaderBehavior() {
        this.pendingOffset = 0;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);
        // Created on the first layout and bound to that child for good.
        if (viewOffsetHelper == null) viewOffsetHelper = new ViewOffsetHelper(child);

        //Syncs layout for the child view
        final ViewOffsetHelper offsetHelper = viewOffsetHelper;
        final View view = offsetHelper.view;
        // Layout resets the view's position, so the new base is recorded first. The stored offset
        // is then reapplied on top of it.
        offsetHelper.layoutTop = view.getTop();
        offsetHelper.layoutLeft = view.getLeft();

        //Updates the top and bottom offset of the view
        viewOffsetHelper.applyOffsets();
        // Applied after the sync so that it counts from the fresh layout position.
        if (pendingOffset != 0) {
            viewOffsetHelper.setTopAndBottomOffset(pendingOffset);
            pendingOffset = 0;
        }

        return true;
    }

    public final int getTopAndBottomOffset() {
        // 0 before the first layout.
        return (viewOffsetHelper != null) ? viewOffsetHelper.offset : 0;
    }

    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }

    public HeaderBehavior(int i) {
        this.pendingOffset = 0;
    }
}
