/*
 * Turns touch gestures on the single-day slot grid into scrolling, cell highlighting and slot
 * selection, reading and writing the public fields of the GSSingleDaySlotPickerView it is built
 * with. Here columns are bookable items rather than days. onFling restarts one scroller along the
 * last axis, and onScroll fixes a direction, refuses moves past the edges and stores the raw step
 * on the view. Hit tests divide by slotWidth alone for columns and by offsetX + margin for rows. A
 * confirmed tap on an available cell finds the slot through the active schedule by bookable id and
 * start minute, and returns it to the calling activity as its result.
 */
package com.albelix.gsActivity.views;

import android.app.Activity;
import app.actions.SingleDaySlotPickerBridge;

import app.schedule.ActivitySlotStatusProvider;

import app.parcel.ParcelUtils;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.albelix.gsActivity.SingleDaySlotPickerActivity;
import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.gsActivity.entity.BookableItem;
import com.albelix.gsActivity.entity.BookingSchedule;

public final class SingleDaySlotGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * The view whose scrollers, offsets, sizes and selection every callback reads and writes
     * directly.
     */
    public final GSSingleDaySlotPickerView singleDayView;

    public SingleDaySlotGestureListener(final GSSingleDaySlotPickerView view) {
        super();
        this.singleDayView = view;
    }

    @Override
    public boolean onDown(final MotionEvent event) {
        // Stopping both scrollers on touch-down halts a running fling, so a new drag starts from
        // the current position.
        this.singleDayView.verticalScroller.forceFinished(true);
        this.singleDayView.horizontalScroller.forceFinished(true);
        return true;
    }

    @Override
    public boolean onFling(final MotionEvent start, final MotionEvent end, final float velocityX, final float velocityY) {
        this.singleDayView.verticalScroller.forceFinished(true);
        this.singleDayView.horizontalScroller.forceFinished(true);
        // Both directions fling with the same scroller
        if (this.singleDayView.lastScrollDirection.isHorizontal()) {
            // Horizontal fling starts from the current x offset with x unbounded and y held at 0.
            this.singleDayView.verticalScroller.fling((int) this.singleDayView.scrollPosition.x, 0, (int) velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        } else if (this.singleDayView.lastScrollDirection == GSSingleDaySlotPickerView.ScrollDirection.VERTICAL) {
            // The vertical range is -maxScrollY to 0. With maxScrollY 400, y may fling between
            // -400 and 0.
            final int top = (int) (-this.singleDayView.maxScrollY);
            this.singleDayView.verticalScroller.fling(0, (int) this.singleDayView.scrollPosition.y, 0, (int) velocityY, 0, 0, top, 0);
        }
        this.singleDayView.postInvalidateOnAnimation();

        return true;
    }

    @Override
    public boolean onScroll(final MotionEvent start, final MotionEvent end, final float distanceX, final float distanceY) {
        // The direction is fixed on the first scroll event while scrollState is NONE and is not
        // reset here. Positive distanceX means the finger moved left.
        if (this.singleDayView.scrollState == GSSingleDaySlotPickerView.ScrollDirection.NONE) {
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                if (distanceX > 0) {
                    this.singleDayView.scrollState = GSSingleDaySlotPickerView.ScrollDirection.LEFT;
                } else {
                    this.singleDayView.scrollState = GSSingleDaySlotPickerView.ScrollDirection.RIGHT;
                }
                this.singleDayView.lastScrollDirection = this.singleDayView.scrollState;
            } else {
                this.singleDayView.scrollState = GSSingleDaySlotPickerView.ScrollDirection.VERTICAL;
                this.singleDayView.lastScrollDirection = this.singleDayView.scrollState;
            }
        }

        // A zero x offset means the first column is at the left edge, so a rightward drag is
        // refused.
        if (this.singleDayView.scrollState == GSSingleDaySlotPickerView.ScrollDirection.RIGHT && this.singleDayView.scrollPosition.x >= 0) {
            return false;
        }

        if (this.singleDayView.scrollState == GSSingleDaySlotPickerView.ScrollDirection.LEFT) {
            // If the item list can't be read, the count stays 0, so any lastDrawnIndex of 0 or
            // more refuses the drag.
            final ActivitySlotStatusProvider provider = (ActivitySlotStatusProvider) this.singleDayView.slotPickerAdapter;
            int itemCount = 0;
            try {
                itemCount = provider.scheduleItems.size();
            } catch (Exception ignored) {
            }
            // With 5 items, lastDrawnIndex 5 refuses the drag while 4 still scrolls.
            if (this.singleDayView.lastDrawnIndex >= itemCount) {
                return false;
            }
        }

        if (this.singleDayView.scrollState == GSSingleDaySlotPickerView.ScrollDirection.VERTICAL) {
            // With maxScrollY 400, a y offset of -401 refuses the drag and -400 still scrolls.
            if (this.singleDayView.maxScrollY < (this.singleDayView.scrollPosition.y) * -1) {
                return false;
            }
        }

        // Only this event's step is stored, replacing the previous one rather than adding to it.
        this.singleDayView.horizontalScrollBase = distanceX;
        this.singleDayView.verticalScrollBase = distanceY;
        this.singleDayView.invalidate();
        return true;
    }

    /**
     * Here the comparison is >=, so a tap exactly at headerHeight counts as header. Only available
     * cells are highlighted.
     */
    @Override
    public boolean onSingleTapUp(final MotionEvent event) {
        if (this.singleDayView.headerHeight >= event.getY()) {
            return false;
        }
        final float scroll = (this.singleDayView.scrollPosition.x) * -1;
        // Columns have no gap. With slotWidth 120, x offset -240 and touch x 60, c = 300 / 120 =
        // 2.
        final int c = (int) ((event.getX() + scroll) / (this.singleDayView.slotWidth));
        final float vScroll = (this.singleDayView.scrollPosition.y) * -1;

        // Row height is offsetX + margin. With offsetX 50, margin 10, header 80, y offset -120 and
        // touch y 140, r = 180 / 60 = 3.
        final int r = (int) ((event.getY() + vScroll - this.singleDayView.headerHeight) / (this.singleDayView.offsetX + this.singleDayView.margin));

        if (((ActivitySlotStatusProvider) this.singleDayView.slotPickerAdapter).getSlotStatus(c, r) == GSSlot.SlotStatus.GS_ACTIVITY_SLOT_AVAILABLE) {
            this.singleDayView.selectedColumn = c;
            this.singleDayView.selectedRow = r;
            this.singleDayView.invalidate();
        }
        return true;
    }

    /**
     * Runs once a double tap is ruled out. It repeats the hit test and, for an available cell,
     * completes the pick.
     */
    @Override
    public boolean onSingleTapConfirmed(final MotionEvent event) {
        if (this.singleDayView.headerHeight >= event.getY()) {
            return false;
        }
        final float scroll = (this.singleDayView.scrollPosition.x) * -1;
        final int c = (int) ((event.getX() + scroll) / (this.singleDayView.slotWidth));

        final float vScroll = (this.singleDayView.scrollPosition.y) * -1;
        final int r = (int) ((event.getY() + vScroll - this.singleDayView.headerHeight) / (this.singleDayView.offsetX + this.singleDayView.margin));

        if (((ActivitySlotStatusProvider) this.singleDayView.slotPickerAdapter).getSlotStatus(c, r) != GSSlot.SlotStatus.GS_ACTIVITY_SLOT_AVAILABLE) {
            return super.onSingleTapConfirmed(event);
        }

        // The activity is reached by casting the view's didSelectSlotListener to the bridge. Its
        // slotPickerAdapter holds the items and the active schedule.
        final SingleDaySlotPickerActivity activity = ((SingleDaySlotPickerBridge) this.singleDayView.didSelectSlotListener).activity;
        final ActivitySlotStatusProvider provider = activity.slotPickerAdapter;
        GSSlot slot = null;
        // Look up the tapped slot; a tap outside the loaded grid leaves it null
        try {
            // Column c only picks the item. Its slots are read from activeSchedule.bookableItems
            // under item.bookableId, not from the item itself.
            final BookableItem item = (BookableItem) provider.scheduleItems.get(c);
            final BookingSchedule bookingSchedule = provider.activeSchedule;
            // Slots are keyed by start minute as a decimal string. Frequency 30, earliest start 480 and
            // row 3 give "570".
            final String time = Integer.toString(r * bookingSchedule.frequency + bookingSchedule.earliestStartMinute);
            // An unknown bookableId gives null, and the dereference that follows throws into the
            // catch below.
            slot = (GSSlot) ((BookableItem) provider.activeSchedule.bookableItems.get(item.bookableId)).slotsByTime.get(time);
        } catch (Exception ignored) {
        }
        // The slot's own status is checked again because getSlotStatus and the schedule map are
        // separate lookups.
        if (slot != null && slot.getSlotStatus() == GSSlot.SlotStatus.GS_ACTIVITY_SLOT_AVAILABLE) {
            slot.setShowBook(true);
            slot.setActivity(activity.scheduleItem);
            // The receiver reads the wrapped slot, with its booking flag and scheduleItem already
            // set, under GS_SLOT_PARCEL_KEY.
            activity.getIntent().putExtra("GS_SLOT_PARCEL_KEY", ParcelUtils.wrap(GSSlot.class, slot));
            // The slot travels back in the activity's own intent.
            activity.setResult(Activity.RESULT_OK, activity.getIntent());
            activity.finish();
        }
        // The base class value is returned whether or not a slot was picked.
        return super.onSingleTapConfirmed(event);
    }
}
