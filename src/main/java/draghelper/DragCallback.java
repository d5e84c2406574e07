package draghelper;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

/**
 * The callback of a view drag helper with the argument order these files use; it hands on to the
 * customview library's ViewDragHelper.Callback.
 */
public abstract class DragCallback extends ViewDragHelper.Callback {

    /** Whether the child under the pointer may be dragged. */
    public abstract boolean tryCaptureView(int pointerId, View child);

    /** Where the dragged child's left edge may go. */
    public int clampViewPositionHorizontal(int left, View child) {
        return 0;
    }

    /** How far children may be dragged vertically. */
    public int getViewVerticalDragRange() {
        return 0;
    }

    @Override
    public final boolean tryCaptureView(View child, int pointerId) {
        return tryCaptureView(pointerId, child);
    }

    @Override
    public final int clampViewPositionHorizontal(View child, int left, int dx) {
        return clampViewPositionHorizontal(left, child);
    }

    @Override
    public final int getViewVerticalDragRange(View child) {
        return getViewVerticalDragRange();
    }
}
