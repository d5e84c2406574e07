/*
 * Constrains and reacts to drags of a SwipeLayout's surface and bottom views through the
 * DragCallback hooks. tryCaptureView accepts only the surface or a bottom view and records whether
 * the layout was closed at that moment. The two clamp methods keep each proposed position inside
 * the band from the padded edge out to dragDistance along the active dragEdge.
 * onViewPositionChanged moves the partner view along and reports bounds and offset to the layout.
 * onViewReleased chooses open or close from the release velocity or, for slow releases, from how
 * far the surface was pulled, with wasClosed carrying the capture-time state that selects the
 * threshold.
 */
package com.albelix.swipe;

import listener.SwipeListener;

import draghelper.DragCallback;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;

/**
 * Callback invoked to communicate with views and their callers.
 */
public final class SwipeDragCallback extends DragCallback {

    /**
     * Parent view's {@code swipeLayout}.
     */
    public final SwipeLayout swipeLayout;

    /**
     * Whether the layout was closed when the current drag started.
     */
    public boolean wasClosed;

    /**
     * Constructor
     *
     * @param swipeLayout {@link #swipeLayout}.
     */
    public SwipeDragCallback(final SwipeLayout swipeLayout) {
        this.swipeLayout = swipeLayout;
        // Starts true, so a release that arrives before any capture uses the 0.25 opening
        // threshold.
        wasClosed = true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int clampViewPositionHorizontal(final int left, final View child) {

        // Clamps a copy of the proposed left edge according to dragEdge; a child that is neither
        // the surface nor the current bottom view is returned unchanged.
        int curLeft = left;

        if (child == this.swipeLayout.getSurfaceView()) {

            switch (swipeLayout.dragEdge) {

                // Left edge: the surface may slide right of paddingLeft by at most dragDistance,
                // e.g. paddingLeft 0 and dragDistance 200 turn a proposed 250 into 200 and a
                // proposed -10 into 0.
                case Left:
                    if (curLeft < swipeLayout.getPaddingLeft()) {
                        curLeft = swipeLayout.getPaddingLeft();
                    }

                    if (curLeft > swipeLayout.getPaddingLeft() + swipeLayout.dragDistance) {
                        curLeft = swipeLayout.getPaddingLeft() + swipeLayout.dragDistance;
                    }

                    break;

                // Right edge mirrors this: left stays between paddingLeft - dragDistance and
                // paddingLeft, so with 0 and 200 a proposed -250 becomes -200 and 30 becomes 0.
                case Right:
                    if (curLeft > swipeLayout.getPaddingLeft()) {
                        curLeft = swipeLayout.getPaddingLeft();
                    }

                    if (curLeft < swipeLayout.getPaddingLeft() - swipeLayout.dragDistance) {
                        curLeft = swipeLayout.getPaddingLeft() - swipeLayout.dragDistance;
                    }

                    break;

                // Vertical edges pin the surface horizontally at paddingLeft.
                case Top:
                case Bottom:
                    curLeft = swipeLayout.getPaddingLeft();
                    break;
            }
        } else if (swipeLayout.getCurrentBottomView() == child) { // Bottom View

            switch (swipeLayout.dragEdge) {

                // In PullOut mode the bottom view on the left edge may not move right of
                // paddingLeft; in other modes it is not clamped horizontally here.
                case Left:
                    if (swipeLayout.showMode == SwipeLayout.ShowMode.PullOut && curLeft > swipeLayout.getPaddingLeft()) {
                        curLeft = swipeLayout.getPaddingLeft();
                    }
                    break;

                case Right:
                    // In PullOut mode the right-edge bottom view may not move left of measured
                    // width minus dragDistance, e.g. width 1080 and dragDistance 200 give a
                    // minimum left of 880.
                    if (swipeLayout.showMode == SwipeLayout.ShowMode.PullOut && curLeft < swipeLayout.getMeasuredWidth() - swipeLayout.dragDistance) {
                        curLeft = swipeLayout.getMeasuredWidth() - swipeLayout.dragDistance;
                    }
                    break;

                case Top:
                case Bottom:
                    curLeft = swipeLayout.getPaddingLeft();
                    break;
            }
        }

        return curLeft;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int clampViewPositionVertical(final View child, final int top, final int dy) {

        // Same scheme on the vertical axis, but here every child that is not the surface takes the
        // bottom-view branch, not just the current bottom view.
        int curTop = top;

        if (child == this.swipeLayout.getSurfaceView()) {

            switch (swipeLayout.dragEdge) {

                case Left:
                case Right:
                    curTop = swipeLayout.getPaddingTop();
                    break;

                // Top edge: the surface moves down from paddingTop by at most dragDistance.
                case Top:
                    if (top < swipeLayout.getPaddingTop()) {
                        curTop = swipeLayout.getPaddingTop();
                    }

                    if (top > swipeLayout.getPaddingTop() + swipeLayout.dragDistance) {
                        curTop = swipeLayout.getPaddingTop() + swipeLayout.dragDistance;
                    }

                    break;

                // Bottom edge: the surface may rise to paddingTop - dragDistance; with paddingTop
                // 0 and dragDistance 150 a proposed -200 becomes -150 and 20 becomes 0.
                case Bottom:
                    if (top < swipeLayout.getPaddingTop() - swipeLayout.dragDistance) {
                        curTop = swipeLayout.getPaddingTop() - swipeLayout.dragDistance;
                    }

                    if (top > swipeLayout.getPaddingTop()) {
                        curTop = swipeLayout.getPaddingTop();
                    }
                    break;
            }

        } else { // Bottom View
            // Outside PullOut mode the bottom view's limits are judged by where the surface would
            // land after this step (surfaceTop + dy), not by the bottom view's own proposed top; a
            // missing surface counts as top 0.
            final View surfaceView = this.swipeLayout.getSurfaceView();
            int surfaceTop = surfaceView == null ? 0 : surfaceView.getTop();
            switch (swipeLayout.dragEdge) {

                case Left:
                case Right:
                    curTop = swipeLayout.getPaddingTop();
                    break;

                case Top:
                    if (swipeLayout.showMode == SwipeLayout.ShowMode.PullOut) {
                        if (top > swipeLayout.getPaddingTop()) {
                            curTop = swipeLayout.getPaddingTop();
                        }
                    } else {
                        // When the surface would sit above paddingTop the bottom view is pinned at
                        // paddingTop, beyond paddingTop + dragDistance it is set there, and
                        // otherwise the proposed top stands.
                        if (surfaceTop + dy < swipeLayout.getPaddingTop()) {
                            curTop = swipeLayout.getPaddingTop();
                        }

                        if (surfaceTop + dy > swipeLayout.getPaddingTop() + swipeLayout.dragDistance) {
                            curTop = swipeLayout.getPaddingTop() + swipeLayout.dragDistance;
                        }
                    }
                    break;

                case Bottom:
                    if (swipeLayout.showMode == SwipeLayout.ShowMode.PullOut) {
                        if (top < swipeLayout.getMeasuredHeight() - swipeLayout.dragDistance) {
                            curTop = swipeLayout.getMeasuredHeight() - swipeLayout.dragDistance;
                        }
                    } else {
                        // The inclusive comparisons pin the bottom view at paddingTop once the
                        // surface would reach or pass it, and at paddingTop - dragDistance once
                        // the surface would reach the full open distance.
                        if (surfaceTop + dy >= swipeLayout.getPaddingTop()) {
                            curTop = swipeLayout.getPaddingTop();
                        }

                        if (surfaceTop + dy <= swipeLayout.getPaddingTop() - swipeLayout.dragDistance) {
                            curTop = swipeLayout.getPaddingTop() - swipeLayout.dragDistance;
                        }
                    }
                    break;
            }
        }

        return curTop;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getViewHorizontalDragRange(final View child) {
        // Both axes report the same range, dragDistance, for every child.
        return swipeLayout.dragDistance;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getViewVerticalDragRange() {
        return swipeLayout.dragDistance;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewPositionChanged(final View changedView, final int left, final int top, final int dx, final int dy) {

        // Without a surface there is nothing to sync or report, so the method returns before
        // notifying the layout or redrawing.
        View surfaceView = swipeLayout.getSurfaceView();
        if (surfaceView == null) return;
        View currentBottomView = swipeLayout.getCurrentBottomView();

        // These bounds are read before any relayout below, so notifyBounds receives the surface
        // position as it was on entry, not after the bottom-view branch moves it.
        int surfaceLeft = surfaceView.getLeft();
        int surfaceRight = surfaceView.getRight();
        int surfaceTop = surfaceView.getTop();
        int surfaceBottom = surfaceView.getBottom();

        if (changedView == surfaceView) {
            // In PullOut mode the bottom view is shifted by the same delta along the drag axis, so
            // both views travel together.
            if (swipeLayout.showMode == SwipeLayout.ShowMode.PullOut && currentBottomView != null) {

                if (swipeLayout.dragEdge == SwipeLayout.DragEdge.Left || swipeLayout.dragEdge == SwipeLayout.DragEdge.Right) {
                    currentBottomView.offsetLeftAndRight(dx);
                } else {
                    currentBottomView.offsetTopAndBottom(dy);
                }
            }
        } else if (swipeLayout.getBottomViews().contains(changedView)) {

            // A dragged bottom view in PullOut mode carries the surface along by both deltas.
            if (swipeLayout.showMode == SwipeLayout.ShowMode.PullOut) {
                surfaceView.offsetLeftAndRight(dx);
                surfaceView.offsetTopAndBottom(dy);
            } else {

                // Other modes put the current bottom view back at its fixed spot: the padding
                // origin, or measured width or height minus dragDistance for Right or Bottom,
                // sized dragDistance along the drag axis and the full layout size across it; e.g.
                // Right, width 1080, height 300, dragDistance 200 gives left 880, right 1080,
                // bottom paddingTop + 300.
                int newLeft = swipeLayout.getPaddingLeft();
                int newTop = swipeLayout.getPaddingTop();

                if (swipeLayout.dragEdge == SwipeLayout.DragEdge.Right) {
                    newLeft = swipeLayout.getMeasuredWidth() - swipeLayout.dragDistance;
                } else if (swipeLayout.dragEdge == SwipeLayout.DragEdge.Bottom) {
                    newTop = swipeLayout.getMeasuredHeight() - swipeLayout.dragDistance;
                }

                final Rect rect;
                if (swipeLayout.dragEdge == SwipeLayout.DragEdge.Left || swipeLayout.dragEdge == SwipeLayout.DragEdge.Right) {
                    rect = new Rect(newLeft, newTop, newLeft + swipeLayout.dragDistance, newTop + swipeLayout.getMeasuredHeight());
                } else {
                    rect = new Rect(newLeft, newTop, newLeft + swipeLayout.getMeasuredWidth(), newTop + swipeLayout.dragDistance);
                }

                if (currentBottomView != null) {
                    currentBottomView.layout(rect.left, rect.top, rect.right, rect.bottom);
                }

                // The surface instead takes the delta the bottom view was dragged by, is clamped
                // so it never passes its closed position, and is laid out at the layout's full
                // measured size.
                newLeft = surfaceView.getLeft() + dx;
                newTop = surfaceView.getTop() + dy;

                // Keep the surface from moving past its closed position
                if (swipeLayout.dragEdge == SwipeLayout.DragEdge.Left && newLeft < swipeLayout.getPaddingLeft()) {
                    newLeft = swipeLayout.getPaddingLeft();
                } else if (swipeLayout.dragEdge == SwipeLayout.DragEdge.Right && newLeft > swipeLayout.getPaddingLeft()) {
                    newLeft = swipeLayout.getPaddingLeft();
                } else if (swipeLayout.dragEdge == SwipeLayout.DragEdge.Top && newTop < swipeLayout.getPaddingTop()) {
                    newTop = swipeLayout.getPaddingTop();
                } else if (swipeLayout.dragEdge == SwipeLayout.DragEdge.Bottom && newTop > swipeLayout.getPaddingTop()) {
                    newTop = swipeLayout.getPaddingTop();
                }

                surfaceView.layout(newLeft, newTop, newLeft + swipeLayout.getMeasuredWidth(), newTop + swipeLayout.getMeasuredHeight());
            }
        }

        // Pre-move bounds are reported first, then the raw deltas, then the layout is redrawn.
        swipeLayout.notifyBounds(surfaceLeft, surfaceTop, surfaceRight, surfaceBottom);
        swipeLayout.notifyOffset(dx, dy);

        swipeLayout.invalidate();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onViewReleased(final View releasedChild, final float xvel, final float yvel) {

        ArrayList<SwipeListener> arrayList = swipeLayout.listeners;
        int listenerSize = arrayList.size();
        for (int i = 0; i < listenerSize; i++) {
            arrayList.get(i).getClass();
        }

        // A drag that began closed needs only a quarter of dragDistance to settle open; one that
        // began open must stay beyond three quarters or it closes.
        boolean settleCapturedViewAt = this.wasClosed ? true : false;
        // Releases faster than this velocity in either direction decide by direction alone.
        float minVel = swipeLayout.settings.minVelocity;
        final float rawOffset = settleCapturedViewAt ? 0.25f : 0.75f;

        final View surfaceView = swipeLayout.getSurfaceView();
        // With no edge or no surface there is no direction to judge, so only a redraw happens.
        if (swipeLayout.dragEdge == null || surfaceView == null) {
            swipeLayout.invalidate();
            return;
        }

        // Left edge: a fling right opens and a fling left closes; slower releases compare the
        // surface's raw left over dragDistance with the threshold, e.g. left 60 over 200 is 0.3,
        // which opens after a closed start (0.3 > 0.25) but closes after an open one (0.3 < 0.75).
        if (swipeLayout.dragEdge == SwipeLayout.DragEdge.Left) {
            if (xvel > minVel) {
                swipeLayout.open(true, true);
            } else if (xvel < -minVel) {
                swipeLayout.close(true, true);
            } else {
                float openPercent = 1f * (swipeLayout.getSurfaceView().getLeft()) / (float) swipeLayout.dragDistance;
                if (openPercent > rawOffset) {
                    swipeLayout.open(true, true);
                } else {
                    swipeLayout.close(true, true);
                }
            }
        } else if (swipeLayout.dragEdge == SwipeLayout.DragEdge.Right) {
            // Right edge reverses the velocity signs and negates left, since opening moves the
            // surface to negative lefts; left -160 over 200 gives 0.8.
            if (xvel > minVel) {
                swipeLayout.close(true, true);
            } else if (xvel < -minVel) {
                swipeLayout.open(true, true);
            } else {
                float openPercent = -1f * (swipeLayout.getSurfaceView().getLeft()) / (float) swipeLayout.dragDistance;
                if (openPercent > rawOffset) {
                    swipeLayout.open(true, true);
                } else {
                    swipeLayout.close(true, true);
                }
            }
        } else if (swipeLayout.dragEdge == SwipeLayout.DragEdge.Top) {
            // Top and Bottom repeat the same rules with yvel and the surface's top, Bottom again
            // with signs reversed.
            if (yvel > minVel) {
                swipeLayout.open(true, true);
            } else if (yvel < -minVel) {
                swipeLayout.close(true, true);
            } else {
                float openPercent = 1f * (swipeLayout.getSurfaceView().getTop()) / (float) swipeLayout.dragDistance;
                if (openPercent > rawOffset) {
                    swipeLayout.open(true, true);
                } else {
                    swipeLayout.close(true, true);
                }
            }
        } else if (swipeLayout.dragEdge == SwipeLayout.DragEdge.Bottom) {
            if (yvel > minVel) {
                swipeLayout.close(true, true);
            } else if (yvel < -minVel) {
                swipeLayout.open(true, true);
            } else {
                float openPercent = -1f * (swipeLayout.getSurfaceView().getTop()) / (float) swipeLayout.dragDistance;
                if (openPercent > rawOffset) {
                    swipeLayout.open(true, true);
                } else {
                    swipeLayout.close(true, true);
                }
            }
        }

        swipeLayout.invalidate();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean tryCaptureView(final int pointerId, final View child) {
        // Only the surface or a bottom view can be grabbed; each accepted capture refreshes
        // wasClosed from the open status, so onViewReleased picks the matching threshold.
        boolean result = child == swipeLayout.getSurfaceView() || this.swipeLayout.getBottomViews().contains(child);
        if (result) {
            this.wasClosed = this.swipeLayout.getOpenStatus() == SwipeLayout.OpenStatus.Close;
        }
        return result;
    }
}
