package app.schedule;

import com.albelix.gsActivity.entity.BookableItem;
import com.albelix.gsActivity.entity.BookingSchedule;
import com.albelix.gsActivity.entity.GSSlot;

import app.timeslot.SlotPickerAdapter;

import java.util.HashMap;
import java.util.List;

public final class ActivitySlotStatusProvider implements SlotPickerAdapter {

    public HashMap slotCache;
    public HashMap statusCache;
    public HashMap detailCache;
    public BookingSchedule activeSchedule;
    public com.albelix.module.Module module;
    public List scheduleItems;

    /**
     * a indexes scheduleItems. b counts frequency steps from earliestStartMinute: a start of 360,
     * frequency 15 and b 4 give the key "420".
     */
    public final GSSlot.SlotStatus statusForItem(int a, int b) {
        try {
            BookableItem bookableItem = (BookableItem) this.scheduleItems.get(a);

            String slotTime     = Integer.toString(this.activeSchedule.earliestStartMinute + (b * this.activeSchedule.frequency));

            // slotsByTime is keyed by the minute as a String, not an Integer.
            GSSlot slotDetail = (GSSlot) ((BookableItem)this.activeSchedule.bookableItems.get(bookableItem.bookableId)).slotsByTime.get(slotTime);

            return slotDetail.getSlotStatus();

        } catch (Exception ex) {
            // Any missing item, schedule entry or slot reports this status instead of throwing.
            return GSSlot.SlotStatus.GS_ACTIVITY_SLOT_UNAVAILABLE_BY_EXCEPTION;
        }
    }

    /** The status of the slot in column item and row step (see statusForItem). */
    public final GSSlot.SlotStatus getSlotStatus(int item, int step) {
        return statusForItem(item, step);
    }

    /** The number of columns: one per schedule item; none before the items are set. */
    public final int getTotalSlots() {
        return this.scheduleItems == null ? 0 : this.scheduleItems.size();
    }

    /** The number of rows of the active schedule's grid. */
    public final int getSlotCount() {
        return this.activeSchedule.slotCount;
    }

    public final BookableItem getScheduleItemAt(int index) {
        return (BookableItem) this.scheduleItems.get(index);
    }

    /** The item's slot in row step, keyed like statusForItem; null when the item has none there. */
    public final GSSlot getSlotForItem(BookableItem item, int step) {
        String slotTime = Integer.toString(this.activeSchedule.earliestStartMinute + (step * this.activeSchedule.frequency));
        return (GSSlot) ((BookableItem) this.activeSchedule.bookableItems.get(item.bookableId)).slotsByTime.get(slotTime);
    }

    /** Suffix text paints by slot status, filled by the picker view as it draws. */
    public final HashMap getSlotsByDate() {
        return this.detailCache;
    }

    /** Time text paints by slot status. */
    public final HashMap getSlotsByDay() {
        return this.slotCache;
    }

    /** Background paints by slot status. */
    public final HashMap getSlotsByTime() {
        return this.statusCache;
    }

    public final com.albelix.module.Module getModule() {
        return this.module;
    }
}
