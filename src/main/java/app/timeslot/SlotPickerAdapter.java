package app.timeslot;

import com.albelix.gsActivity.entity.GSSlot;

/** Tells a single-day slot picker the status of the slot in a column (item) and row (step). */
public interface SlotPickerAdapter {
    GSSlot.SlotStatus statusForItem(int item, int step);
}
