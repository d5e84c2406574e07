package app.timeslot;

import com.albelix.gsActivity.entity.GSSlot;

/** Tells a multi-day slot picker the status of the slot on a day (column) at a row. */
public interface SlotStatusSource {
    GSSlot.SlotStatus statusForDay(int day, int time);
}
