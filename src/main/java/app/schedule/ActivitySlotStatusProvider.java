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
}
