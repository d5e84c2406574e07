package com.albelix.swipe;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import listener.SwipeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A row whose top (surface) view can be dragged aside from one edge to show the views under it.
 * The last child is the surface; the others are the bottom views. dragDistance is how far the
 * surface moves to open: the width (or height, for the top and bottom edges) of the bottom view.
 */
public class SwipeLayout extends FrameLayout {

    public enum DragEdge {
        Left,
        Top,
        Right,
        Bottom
    }

    public enum ShowMode {
        LayDown,
        PullOut
    }

    public enum OpenStatus {
        Open,
        Close,
        Middle
    }

    public static final DragEdge DEFAULT_DRAG_EDGE = DragEdge.Right;
    public static final DragEdge DEFAULT_EDGE = DEFAULT_DRAG_EDGE;

    /** Drag tuning: the fling speed above which a release opens or closes at once. */
    public static final class Settings {
        public float minVelocity;
    }

    public DragEdge dragEdge = DEFAULT_DRAG_EDGE;
    public ShowMode showMode = ShowMode.PullOut;
    public int dragDistance;
    public boolean clickToClose;
    public final Settings settings = new Settings();
    public final ArrayList<SwipeListener> listeners = new ArrayList<>();
    public final ArrayList<Object> swipeListeners = new ArrayList<>();
    public ArrayList<Object> clickListeners;

    private final ViewDragHelper dragHelper;
    private final Rect surfaceBounds = new Rect();

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new SwipeDragCallback(this));
        settings.minVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    /** The view that is dragged: the last child. */
    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /** The views under the surface: every child but the last. */
    public List<View> getBottomViews() {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < getChildCount() - 1; i++) {
            views.add(getChildAt(i));
        }
        return views;
    }

    /** The view the surface uncovers, or null. */
    public View getCurrentBottomView() {
        List<View> views = getBottomViews();
        return views.isEmpty() ? null : views.get(views.size() - 1);
    }

    public OpenStatus getOpenStatus() {
        View surface = getSurfaceView();
        if (surface == null) {
            return OpenStatus.Close;
        }
        int left = surface.getLeft();
        int top = surface.getTop();
        if (left == getPaddingLeft() && top == getPaddingTop()) {
            return OpenStatus.Close;
        }
        Rect open = openRect();
        if (left == open.left && top == open.top) {
            return OpenStatus.Open;
        }
        return OpenStatus.Middle;
    }

    /** Where the surface's top left corner is when open. */
    private Rect openRect() {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        switch (dragEdge) {
            case Left:
                left += dragDistance;
                break;
            case Right:
                left -= dragDistance;
                break;
            case Top:
                top += dragDistance;
                break;
            default:
                top -= dragDistance;
                break;
        }
        return new Rect(left, top, left + getMeasuredWidth(), top + getMeasuredHeight());
    }

    /** Opens, sliding when smooth. */
    public void open(boolean smooth, boolean notify) {
        moveSurfaceTo(openRect(), smooth);
    }

    /** Closes, sliding when smooth. */
    public void close(boolean smooth, boolean notify) {
        moveSurfaceTo(new Rect(getPaddingLeft(), getPaddingTop(),
                getPaddingLeft() + getMeasuredWidth(), getPaddingTop() + getMeasuredHeight()), smooth);
    }

    private void moveSurfaceTo(Rect target, boolean smooth) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        if (smooth) {
            dragHelper.smoothSlideViewTo(surface, target.left, target.top);
        } else {
            int dx = target.left - surface.getLeft();
            int dy = target.top - surface.getTop();
            surface.layout(target.left, target.top, target.right, target.bottom);
            notifyBounds(surface.getLeft(), surface.getTop(), surface.getRight(), surface.getBottom());
            notifyOffset(dx, dy);
        }
        invalidate();
    }

    /** Keeps the surface's bounds after it moved. */
    public void notifyBounds(int left, int top, int right, int bottom) {
        surfaceBounds.set(left, top, right, bottom);
    }

    /** The surface moved by the offset. */
    public void notifyOffset(int dx, int dy) {
        invalidate();
    }

    /** Whether the touch is on the surface. */
    public boolean isTouchOnSurface(MotionEvent event) {
        View surface = getSurfaceView();
        if (surface == null) {
            return false;
        }
        Rect hit = new Rect();
        surface.getHitRect(hit);
        return hit.contains((int) event.getX(), (int) event.getY());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View bottomView = getCurrentBottomView();
        if (bottomView != null) {
            dragDistance = dragEdge == DragEdge.Left || dragEdge == DragEdge.Right
                    ? bottomView.getMeasuredWidth() : bottomView.getMeasuredHeight();
            // The bottom view sits at the drag edge, as the drag callback places it.
            int l = getPaddingLeft();
            int t = getPaddingTop();
            if (dragEdge == DragEdge.Right) {
                l = getMeasuredWidth() - dragDistance;
            } else if (dragEdge == DragEdge.Bottom) {
                t = getMeasuredHeight() - dragDistance;
            }
            if (dragEdge == DragEdge.Right || dragEdge == DragEdge.Left) {
                bottomView.layout(l, t, l + dragDistance, t + getMeasuredHeight());
            } else {
                bottomView.layout(l, t, l + getMeasuredWidth(), t + dragDistance);
            }
        }
        // Keep the surface where it was last moved to.
        View surface = getSurfaceView();
        if (surface != null && !surfaceBounds.isEmpty()) {
            surface.layout(surfaceBounds.left, surfaceBounds.top,
                    surfaceBounds.left + surface.getMeasuredWidth(),
                    surfaceBounds.top + surface.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
