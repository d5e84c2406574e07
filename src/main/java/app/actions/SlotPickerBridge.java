/*
 * Keeps a reference to the slot picker activity as a SlotPickerCallback and declares nothing
 * beyond it.
 */
package app.actions;

import app.timeslot.SlotPickerCallback;

import com.albelix.gsActivity.SlotPickerActivity;

public final class SlotPickerBridge implements SlotPickerCallback {
    public final SlotPickerActivity activity;

    public SlotPickerBridge(SlotPickerActivity slotPickerActivity) {
        this.activity = slotPickerActivity;
    }

}
