/*
 * Parses one day's booking schedule JSON into bookable items and their slots. Each slot's start is
 * formatted in the site's timezone and in the device's 12- or 24-hour style. While reading, it
 * records the earliest and latest slot start in minutes after midnight, then turns that span and
 * the frequency into a count of grid columns. Failures are logged and end parsing early, keeping
 * whatever was built so far.
 */
package com.albelix.gsActivity.entity;

import android.text.format.DateFormat;

import com.fasterxml.jackson.annotation.LogHelper;
import com.albelix.myfitapplib.App;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BookingSchedule {

    public Long maxBookableTime;
    /**
     * earliestStartMinute starts at 9999, above any minute of a day (at most 1439), and
     * latestEndMinute at 0, so the first slot replaces both. latestEndMinute holds the latest slot
     * start.
     */
    public int frequency,earliestStartMinute = 9999, latestEndMinute = 0;
    public int slotCount = 0;
    public final HashMap bookableItems = new HashMap<String, BookableItem>();
    public boolean use24HourFormat = false;
    public boolean hasAvailability = false;
    public String dateText;
    public String timePattern;



    public BookingSchedule(JSONObject jsonSchedule) {
        GSSlot slot;

        try{
            frequency = jsonSchedule.getInt("frequency");
            maxBookableTime = jsonSchedule.getLong("maxBookableTime");
            JSONArray bookableItemArray = jsonSchedule.getJSONArray("bookableItems");

            TimeZone timezone = TimeZone.getTimeZone(jsonSchedule.getString("siteTimezone"));

            for(int i=0, il = bookableItemArray.length(); i < il; ++i){
                JSONObject jsonBookableItem = bookableItemArray.getJSONObject(i);
                BookableItem item = new BookableItem();

                item.name = jsonBookableItem.getString("n");
                item.bookableId = jsonBookableItem.getString("id");
                // The item enters the map before its slots are read, so an item with no "slots"
                // array still appears, with no slots.
                bookableItems.put(item.bookableId, item);

                JSONArray jsonTimeslotArray = jsonBookableItem.getJSONArray("slots");

                for(int j=0, jl = jsonTimeslotArray.length(); j < jl; ++j){
                    try {
                        JSONObject jsonSlot = jsonTimeslotArray.getJSONObject(j);

                        slot = new GSSlot(jsonSlot);
                        slot.setSiteTimezone(timezone);
                        slot.setBookableItem(item);
                        // Set once any slot has a non-null slotsAvailable, even if that slot then
                        // fails formatting.
                        if (slot.slotsAvailable != null) {
                           this.hasAvailability = true;
                        }

                        // The pattern is chosen once, at the first slot, and reused for every
                        // later slot and item.
                        if (this.timePattern == null) {
                            if (!DateFormat.is24HourFormat(App.instance)) {
                                this.timePattern = "hh:mm-a";
                            } else {
                                this.timePattern = "HH:mm";
                                this.use24HourFormat = true;
                            }
                        }
                        SimpleDateFormat timeFormat = new SimpleDateFormat(timePattern );
                        timeFormat.setTimeZone(timezone);

                        // sUTC holds epoch seconds
                        long startUTC = jsonSlot.getLong("sUTC") * 1000;
                        Date date = new Date(startUTC);
                        if(this.dateText == null) {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yy");
                            dateFormat.setTimeZone(timezone);
                            this.dateText = dateFormat.format(date);
                        }

                        String selectedTimeText = timeFormat.format(date);
                        if (this.use24HourFormat) {
                            slot.setDisplayText(selectedTimeText);
                        } else {
                            // The 12-hour pattern puts '-' between time and marker, so 14:30
                            // becomes "02:30-PM", split into "02:30" and "PM".
                            String[] res = selectedTimeText.split("-");
                            slot.setDisplayText(res[0]);
                            slot.setAmPm(res[1]);
                        }


                        // Calling setTimeZone after setTime makes get() return the site's local
                        // hour and minute. A 09:15 site-time slot gives 9 * 60 + 15 = 555.
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        cal.setTimeZone(timezone);
                        int minutesFromMidnight = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
                        item.slotsByTime.put(Integer.toString(minutesFromMidnight), slot);

                        if (minutesFromMidnight < this.earliestStartMinute) this.earliestStartMinute = minutesFromMidnight;
                        if (minutesFromMidnight > this.latestEndMinute) this.latestEndMinute = minutesFromMidnight;
                    }catch (Exception ex){
                        LogHelper.log("LOG_KEY", ex.getMessage());
                        // a bad slot ends this item's remaining slots
                        break;
                    }
                }
            }
        }catch (Exception ex){
            // A failure outside a slot, such as a missing schedule field or item name, ends
            // parsing of all remaining items.
            LogHelper.log("LOG_KEY", ex.getMessage());
        }

        // If either sentinel is still in place, the schedule gets zero columns. This includes a
        // schedule whose latest slot starts at midnight, since latestEndMinute stays 0.
        if (this.earliestStartMinute == 9999 || this.latestEndMinute == 0) {
            this.slotCount = 0;
        } else {
            // frequency must be non-zero here. Slots from 540 to 1020 every 30 minutes give (480 /
            // 30) + 1 = 17 columns.
            this.slotCount = ((this.latestEndMinute  - this.earliestStartMinute) / this.frequency) + 1;
        }
    }
}
