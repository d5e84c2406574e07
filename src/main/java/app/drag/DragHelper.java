package app.drag;

import androidx.customview.widget.ViewDragHelper;

/** Drags and settles a child view of a parent; hands on to AndroidX's ViewDragHelper. */
public class DragHelper {
    public final ViewDragHelper helper;

    public DragHelper(ViewDragHelper helper) {
        this.helper = helper;
    }

    /** Moves the settling view one step; true while it has further to go. */
    public boolean continueSettling() {
        return helper.continueSettling(true);
    }
}
