package app.ui;

import android.view.View;

import app.drag.DragHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.WeakReference;

/**
 * Holds the state the copied library branches of SharedHolder, SheetActionRunnable, SheetSettleTask,
 * SwitchAnimatorListener and SwitchAnimatorUpdateListener work on; the served library keeps its own.
 */
public class SheetBehaviorState<V extends View> extends BottomSheetBehavior<V> {
    /** Top system inset, bottom system inset and bottom gesture inset last recorded. */
    public int H;
    public int G;
    public int x;
    /** Which edges take the insets: bottom padding, left/right padding, left/right/top margins. */
    public boolean z;
    public boolean A_3;
    public boolean B;
    public boolean D;
    public boolean E;
    public boolean F;
    /** The sheet's view and the helper that settles it. */
    public WeakReference<V> f0;
    public DragHelper X;
    /** The sheet's background shape. */
    public com.google.android.material.shape.MaterialShapeDrawable t;

    /** The peek height rests on the recorded insets: lays the sheet out again to apply them. */
    public void P() {
        if (f0 != null && f0.get() != null) {
            f0.get().requestLayout();
        }
    }
}
