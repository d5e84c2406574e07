/*
 * Keeps the single-day slot picker activity as a DidSelectSlotListener and declares nothing beyond
 * that reference and its constructor.
 */
package app.actions;

import app.timeslot.DidSelectSlotListener;

import com.albelix.gsActivity.SingleDaySlotPickerActivity;

public final class SingleDaySlotPickerBridge implements DidSelectSlotListener {
    public final SingleDaySlotPickerActivity activity;

    public SingleDaySlotPickerBridge(SingleDaySlotPickerActivity singleDaySlotPickerActivity) {
        this.activity = singleDaySlotPickerActivity;
    }

}
