/*
 * Answers day-and-time grid questions from parser's slotsByDay map. getDaysUntil counts the days
 * covered, and statusForDay looks up one cell.
 */
package app.schedule;

import com.albelix.gsActivity.entity.GSSlot;

import parsing.ResponseParser;
import app.timeslot.SlotStatusSource;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;

public final class SlotAvailability implements SlotStatusSource {
    public HashMap slotCache;
    public HashMap statusCache;
    public HashMap detailCache;

    public ArrayList lastUpdated;
    public ArrayList slotDays;
    public ResponseParser parser;
    public com.albelix.module.Module slots;
    public GregorianCalendar calendar;

    public final int getDaysUntil() {
        int daysUntil = 0;
        try {

            long systemTime = this.calendar.getTimeInMillis();

            // Whole days from calendar to endTime, plus one: an end 36 hours ahead gives 36/24 =
            // 1, so 2. Equal times or any failure give 0.
            if (!this.parser.endTime.equals(systemTime)) {
                daysUntil = (int) ((this.parser.endTime - systemTime) / (24 * 60 * 60 * 1000)) + 1;
            }

        } catch (Exception e) {
        }

        return daysUntil;
    }

    public final GSSlot.SlotStatus statusForDay(int day, int time) {

        try {


            String daysStr = (String) this.slotDays.get(day);

            ResponseParser parser = this.parser;
            // The row maps to minutes: startMinute 480, interval 30 and time 3 give key 570. A
            // missing day, time or slot gives UNAVAILABLE_BY_EXCEPTION.
            Integer slotTimeInteger = new Integer((parser.interval * time) + parser.startMinute);

            GSSlot slotDetail = (GSSlot) ((HashMap) this.parser.slotsByDay.get(daysStr)).get(slotTimeInteger);

            return slotDetail.getSlotStatus();

        } catch (Exception ex) {
            return GSSlot.SlotStatus.GS_ACTIVITY_SLOT_UNAVAILABLE_BY_EXCEPTION;
        }

    }
}
