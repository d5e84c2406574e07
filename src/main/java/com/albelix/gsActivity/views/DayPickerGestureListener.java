/*
 * Turns touch gestures on a DayPickerView into changes to that view's public scroll and selection
 * fields. Each new touch and each fling first stop both of the view's scrollers. onScroll fixes a
 * drag direction, refuses drags past either end, and otherwise stores the drag distance and
 * redraws. Taps below the month header are mapped from x to a day index.
 */
package com.albelix.gsActivity.views;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * UI Gesture interpreter
 *
 */

public final class DayPickerGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final DayPickerView pickerView;

    public DayPickerGestureListener(final DayPickerView pickerView) {
        this.pickerView = pickerView;
    }

    /**
     * Returning true claims the gesture, so later scroll, fling and tap callbacks arrive. Stopping
     * both scrollers halts a running fling under the finger.
     */
    @Override
    public boolean onDown(final MotionEvent e) {
        pickerView.overScroller.forceFinished(true);
        pickerView.scroller.forceFinished(true);
        return true;
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        pickerView.overScroller.forceFinished(true);
        pickerView.scroller.forceFinished(true);
        // The fling starts from the current x offset, with unbounded x limits and y pinned to 0. A
        // vertical or undecided gesture only stops motion and redraws.
        if (pickerView.lastDirection.isHorizontal()) {
            pickerView.overScroller.fling(
                    (int) pickerView.scrollOffset.x,
                    0,
                    (int) velocityX,
                    0,
                    Integer.MIN_VALUE,
                    Integer.MAX_VALUE,
                    0, 0
            );
        }
        pickerView.postInvalidateOnAnimation();
        return true;
    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {

        // GestureDetector reports distance as previous minus current, so a positive distanceX
        // means the finger moved left. A vertically dominant move leaves the direction NONE, so
        // the choice is made again on the next event.
        if (pickerView.scrollDirection == DayPickerView.ScrollDirection.NONE) {
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                if (distanceX > 0) {
                    pickerView.scrollDirection = DayPickerView.ScrollDirection.LEFT;
                } else {
                    pickerView.scrollDirection = DayPickerView.ScrollDirection.RIGHT;
                }
                pickerView.lastDirection = pickerView.scrollDirection;
            } else {
                pickerView.lastDirection = DayPickerView.ScrollDirection.NONE;
                pickerView.scrollDirection = DayPickerView.ScrollDirection.NONE;
            }
        }
        // Drags are refused rightward once scrollOffset.x is at or above 0 (the first day), and
        // leftward once the last drawn index reaches the day count.
        boolean denyScroll = false;
        if (pickerView.scrollDirection == DayPickerView.ScrollDirection.VERTICAL) {
            denyScroll = true;
        } else if (pickerView.scrollDirection == DayPickerView.ScrollDirection.RIGHT && pickerView.scrollOffset.x >= 0) {
            denyScroll = true;
        } else if (pickerView.scrollDirection == DayPickerView.ScrollDirection.LEFT && pickerView.lastDrawnIndex >= pickerView.adapter.getDayCount()) {
            denyScroll = true;
        }

        if (denyScroll) {
            return false;
        } else {
            pickerView.horizontalOffset = distanceX;
            pickerView.invalidate();
            return true;
        }
    }

    @Override
    public boolean onSingleTapConfirmed(final MotionEvent e) {
        // Taps inside the month text band plus two trailing margins are ignored.
        if (e.getY() < pickerView.monthTextHeight + 2 * pickerView.trailingMargin) {
            return false;
        }
        // Tap x is shifted by the scroll offset and divided by dayWidth. For example, offset -300,
        // tap x 150 and dayWidth 100 give (300 + 150) / 100 = 4.5, which truncates to day 4.
        pickerView.selectedIndex = (int) ((pickerView.scrollOffset.x * -1 + e.getX()) / pickerView.dayWidth);
        pickerView.invalidate();
        if(pickerView.didSelectDayListener!=null)
        pickerView.didSelectDayListener.onDaySelected(pickerView.selectedIndex);
        return super.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onSingleTapUp(final MotionEvent e) {
        if (e.getY() < pickerView.monthTextHeight + 2 * pickerView.trailingMargin) {
            return false;
        }
        pickerView.pendingHighlightIndex = (int) ((pickerView.scrollOffset.x * -1 + e.getX()) / pickerView.dayWidth);
        pickerView.invalidate();
        return true;
    }
}
