/*
 * Decides whether a touch lands inside the dialog's content rectangle. When it does not, a copy of
 * the event goes to the dialog's onTouchEvent so the dialog can treat it as an outside touch. The
 * rectangle is rebuilt on each touch from the content view's current position plus the offset
 * captured at construction.
 */
package app.touch;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/** Passes touches that land outside the dialog's content area on to the dialog. */
public final class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    /**
     * Offset of the content bounds; onTouch adds it to the content view's position.
     */
    public final int left;
    public final int top;
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect contentBounds) {
        this.dialog = dialog;
        this.left = contentBounds.left;
        this.top = contentBounds.top;
        ViewConfiguration viewConfiguration = ViewConfiguration.get(dialog.getContext());
        this.touchSlop = viewConfiguration.getScaledWindowTouchSlop();
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent e) {
        View content = v.findViewById(android.R.id.content);

        // For example, left 24 with the content at 0 and width 300 gives a horizontal range of 24
        // to 324.
        float currentLeft = this.left + content.getLeft();
        float currentRight = currentLeft + content.getWidth();
        float currentTop = this.top + content.getTop();
        float currentBottom = currentTop + content.getHeight();
        RectF rectF = new RectF(currentLeft, currentTop, currentRight, currentBottom);
        // Returning false leaves touches inside the content to normal handling.
        if (rectF.contains(e.getX(), e.getY())) {
            return false;
        }
        // A copy is changed and dispatched, so the original event stays as it was delivered.
        MotionEvent eventToDispatch = MotionEvent.obtain(e);
        // ACTION_UP (1) becomes ACTION_OUTSIDE (4).
        if (e.getAction() == 1) {
            eventToDispatch.setAction(4);
        }
        if (Build.VERSION.SDK_INT < 28) {
            // Older versions only treat a down event beyond the slop as an outside touch
            eventToDispatch.setAction(0);
            // This places the event one pixel past the slop on both axes, for example -17, -17
            // with a slop of 16; the down action set just above replaces any ACTION_OUTSIDE.
            eventToDispatch.setLocation(-this.touchSlop - 1, -this.touchSlop - 1);
        }
        v.performClick();
        return this.dialog.onTouchEvent(eventToDispatch);
    }
}
