/*
 * Turns touch gestures on the multi-day slot grid into scrolling, cell highlighting and slot
 * selection, reading and writing the public fields of the GSMulitDaySlotPickerView it is built
 * with. onDown and onFling stop both scrollers, and onFling then restarts one from the current
 * offset along the last scroll axis. onScroll fixes a direction in scrollState, refuses moves past
 * the grid edges, and otherwise stores the raw step on the view and invalidates. Taps below the
 * header are mapped to a column and row from the scroll offset and the slot size plus gap. A tap
 * highlights an available cell, and a confirmed tap returns that slot to the calling activity and
 * finishes it.
 */
package com.albelix.gsActivity.views;

import android.app.Activity;
import app.actions.SlotPickerBridge;

import app.schedule.SlotAvailability;

import parsing.ResponseParser;

import app.parcel.ParcelUtils;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.albelix.gsActivity.SlotPickerActivity;
import com.albelix.gsActivity.entity.GSSlot;

import java.util.HashMap;

public final class MultiDaySlotGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * The view whose scrollers, offsets, sizes and selection every callback reads and writes
     * directly.
     */
    public final GSMulitDaySlotPickerView multiDayView;

    public MultiDaySlotGestureListener(final GSMulitDaySlotPickerView view) {
        super();
        this.multiDayView = view;
    }

    @Override
    public boolean onDown(final MotionEvent event) {
        // Stopping both scrollers on touch-down halts a running fling, so a new drag starts from
        // where the grid currently is.
        this.multiDayView.horizontalScroller.forceFinished(true);
        this.multiDayView.verticalScroller.forceFinished(true);
        return true;
    }

    @Override
    public boolean onFling(final MotionEvent start, final MotionEvent end, final float velocityX, final float velocityY) {
        this.multiDayView.horizontalScroller.forceFinished(true);
        this.multiDayView.verticalScroller.forceFinished(true);
        // Both directions fling with the same scroller
        if (this.multiDayView.lastScrollDirection.isHorizontal()) {
            // Horizontal fling starts from the current x offset with x unbounded and y held at 0.
            this.multiDayView.horizontalScroller.fling((int) this.multiDayView.scrollPosition.x, 0, (int) velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        } else if (this.multiDayView.lastScrollDirection == GSMulitDaySlotPickerView.ScrollDirection.VERTICAL) {
            // Offsets run from zero down to negative values, so the vertical range is -maxScrollY
            // to 0. With maxScrollY 600, y may fling between -600 and 0.
            int maxScrollVertical = (int) (-this.multiDayView.maxScrollY);
            this.multiDayView.horizontalScroller.fling(0, (int) this.multiDayView.scrollPosition.y, 0, (int) velocityY, 0, 0, maxScrollVertical, 0);
        }
        // The fling only moves the scroller, so a redraw is scheduled for the next animation
        // frame.
        this.multiDayView.postInvalidateOnAnimation();

        return true;
    }

    @Override
    public boolean onScroll(final MotionEvent start, final MotionEvent end, final float distanceX, final float distanceY) {
        // The direction is chosen once, on the first scroll event while scrollState is NONE, and
        // nothing here resets it. Positive distanceX means the finger moved left, so distanceX 12
        // and distanceY -5 pick LEFT. Equal magnitudes pick VERTICAL.
        if (this.multiDayView.scrollState == GSMulitDaySlotPickerView.ScrollDirection.NONE) {
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                if (distanceX > 0) {
                    this.multiDayView.scrollState = GSMulitDaySlotPickerView.ScrollDirection.LEFT;
                } else {
                    this.multiDayView.scrollState = GSMulitDaySlotPickerView.ScrollDirection.RIGHT;
                }
                // lastScrollDirection is kept separately because onFling uses it to choose the
                // fling axis.
                this.multiDayView.lastScrollDirection = this.multiDayView.scrollState;
            } else {
                this.multiDayView.scrollState = GSMulitDaySlotPickerView.ScrollDirection.VERTICAL;
                this.multiDayView.lastScrollDirection = this.multiDayView.scrollState;
            }
        }

        // At x offset 0 the first day is already at the left edge, so a rightward drag is refused.
        if (this.multiDayView.scrollState == GSMulitDaySlotPickerView.ScrollDirection.RIGHT && this.multiDayView.scrollPosition.x >= 0) {
            return false;
        }

        // Leftward drags stop once visibleCount reaches the day count from getDaysUntil.
        if (this.multiDayView.scrollState == GSMulitDaySlotPickerView.ScrollDirection.LEFT && this.multiDayView.visibleCount >= ((SlotAvailability) this.multiDayView.slotAvailability).getDaysUntil()) {
            return false;
        }

        if (this.multiDayView.scrollState == GSMulitDaySlotPickerView.ScrollDirection.VERTICAL) {
            // With maxScrollY 600, a y offset of -601 refuses the drag, while -600 still scrolls.
            if (this.multiDayView.maxScrollY < (this.multiDayView.scrollPosition.y) * -1) {
                return false;
            }
        }

        // Only this event's step is stored, replacing the previous one rather than adding to it.
        this.multiDayView.horizontalScrollBase = distanceX;
        this.multiDayView.verticalScrollBase = distanceY;
        this.multiDayView.invalidate();
        return true;
    }

    /**
     * Highlights the cell only when it is available. Header taps return false, and any other tap
     * returns true whether or not the selection changed.
     */
    @Override
    public boolean onSingleTapUp(final MotionEvent event) {
        final float headerHeight = this.multiDayView.getHeaderHeight();

        if (event.getY() < headerHeight) {
            return false;
        }

        final float scroll = (this.multiDayView.scrollPosition.x) * -1;
        // The column is truncated toward zero. With slotWidth 100, slotGap 10, x offset -220 and
        // touch x 50, c = 270 / 110 = 2.
        final int c = (int) ((event.getX() + scroll) / (this.multiDayView.slotWidth + this.multiDayView.slotGap));

        final float vScroll = (this.multiDayView.scrollPosition.y) * -1;
        // With slotHeight 40, gap 10, header 60, y offset -100 and touch y 160, r = 200 / 50 = 4.
        final int r = (int) ((event.getY() + vScroll - headerHeight) / (this.multiDayView.slotHeight + this.multiDayView.slotGap));

        if (((SlotAvailability) this.multiDayView.slotAvailability).statusForDay(c, r) == GSSlot.SlotStatus.GS_ACTIVITY_SLOT_AVAILABLE) {
            this.multiDayView.selectedColumn = c;
            this.multiDayView.selectedRow = r;
            this.multiDayView.invalidate();
        }

        return true;
    }

    /**
     * Runs once the detector rules out a double tap. It repeats the hit test of onSingleTapUp and,
     * for an available cell, completes the pick.
     */
    @Override
    public boolean onSingleTapConfirmed(final MotionEvent event) {
        final float headerHeight = this.multiDayView.getHeaderHeight();
        if (event.getY() < headerHeight) {
            return false;
        }

        final float scroll = (this.multiDayView.scrollPosition.x) * -1;
        final int c = (int) ((event.getX() + scroll) / (this.multiDayView.slotWidth + this.multiDayView.slotGap));

        final float vScroll = (this.multiDayView.scrollPosition.y) * -1;
        final int r = (int) ((event.getY() + vScroll - headerHeight) / (this.multiDayView.slotHeight + this.multiDayView.slotGap));

        if (((SlotAvailability) this.multiDayView.slotAvailability).statusForDay(c, r) != GSSlot.SlotStatus.GS_ACTIVITY_SLOT_AVAILABLE) {
            return super.onSingleTapConfirmed(event);
        }

        // The activity is reached through the view's bridge, and its slotPickerAdapter supplies
        // the day keys and the parsed slots.
        final SlotPickerActivity activity = ((SlotPickerBridge) this.multiDayView.slotPickerBridge).activity;
        final SlotAvailability availability = activity.slotPickerAdapter;
        GSSlot slot = null;
        // Look up the tapped slot; a tap outside the loaded grid leaves it null
        try {
            // Column c picks a day key from slotDays, and that key selects the day's map of start
            // minute to slot.
            final String dateKey = (String) availability.slotDays.get(c);
            final ResponseParser slotData = availability.parser;
            // Row r maps to a start minute. Interval 30, startMinute 480 and row 3 give key 570.
            final int time = slotData.interval * r + slotData.startMinute;
            // Integer.valueOf boxes the minute to match the map's keys. A day key with no map
            // gives null, and the resulting exception is caught below.
            slot = (GSSlot) ((HashMap) availability.parser.slotsByDay.get(dateKey)).get(Integer.valueOf(time));
        } catch (Exception ignored) {
        }
        // The slot's own status is checked again because statusForDay and the parsed map are
        // separate lookups.
        if (slot != null && slot.getSlotStatus() == GSSlot.SlotStatus.GS_ACTIVITY_SLOT_AVAILABLE) {
            // The booking flag and the activity's scheduleItem are set before wrapping, so both
            // travel with the slot.
            slot.setShowBook(true);
            slot.setActivity(activity.scheduleItem);
            // The receiver reads the wrapped slot back under GS_SLOT_PARCEL_KEY.
            activity.getIntent().putExtra("GS_SLOT_PARCEL_KEY", ParcelUtils.wrap(GSSlot.class, slot));
            // The slot travels back in the activity's own intent.
            activity.setResult(Activity.RESULT_OK, activity.getIntent());
            activity.finish();
        }
        // The base class value is returned even after a successful pick.
        return super.onSingleTapConfirmed(event);
    }
}
