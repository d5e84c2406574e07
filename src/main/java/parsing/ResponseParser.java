package parsing;

import com.albelix.gsActivity.entity.BookableItem;
import com.albelix.gsActivity.entity.BookingSchedule;
import com.albelix.gsActivity.entity.GSSlot;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The time slots of one bookable item, read from a GS availability answer and laid out in the
 * site's time zone. startTime is the start of the current day (milliseconds) and endTime the end
 * of the eight days the pickers show. Slots are kept in answer order (slots) and by day
 * ("dd-M-yy") and minute of the day (slotsByDay); interval is the minutes between slots and
 * startMinute the earliest slot's minute.
 */
public final class ResponseParser {
    public static final int DAYS = 8;

    public final String bookableId;
    public final TimeZone timeZone;
    public final long startTime;
    public Long endTime;
    public int interval;
    public int startMinute;
    /** True once an answer carried free-place counts for its slots (the pickers then show density). */
    public boolean densityEnabled;
    /** True once a slot was read, so there is something to pick. */
    public boolean available;
    public final ArrayList<GSSlot> slots = new ArrayList<>();
    public final HashMap<String, HashMap<Integer, GSSlot>> slotsByDay = new HashMap<>();

    public ResponseParser(String bookableId, TimeZone timeZone) {
        this.bookableId = bookableId;
        this.timeZone = timeZone != null ? timeZone : TimeZone.getDefault();
        Calendar calendar = Calendar.getInstance(this.timeZone);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        this.startTime = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_MONTH, DAYS);
        this.endTime = calendar.getTimeInMillis();
    }

    /** The day key of a moment, as slotsByDay uses it. */
    public String dayKey(Date date) {
        // the pattern of the picker's slotDays (ResponseTask), which look days up here
        SimpleDateFormat format = new SimpleDateFormat("dd-M-yy", Locale.US);
        format.setTimeZone(timeZone);
        return format.format(date);
    }

    /** Adds the slots of this parser's bookable item from an availability answer. */
    public void parse(JSONObject response) {
        BookingSchedule schedule = new BookingSchedule(response);
        interval = schedule.frequency;
        startMinute = schedule.earliestStartMinute;
        densityEnabled = densityEnabled || schedule.hasAvailability;
        BookableItem item = (BookableItem) schedule.bookableItems.get(bookableId);
        if (item == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance(timeZone);
        for (GSSlot slot : eachDaysSlots(response)) {
            if (slot.getStartTime() == null) {
                continue;
            }
            Date start = new Date(slot.getStartTime() * 1000);
            calendar.setTime(start);
            int minute = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
            String day = dayKey(start);
            HashMap<Integer, GSSlot> byMinute = slotsByDay.get(day);
            if (byMinute == null) {
                byMinute = new HashMap<>();
                slotsByDay.put(day, byMinute);
            }
            byMinute.put(minute, slot);
            slots.add(slot);
            available = true;
        }
    }

    /**
     * The item's slots of every day: BookingSchedule keeps one slot per minute of the day, so each
     * slot of the answer is read on its own.
     */
    private ArrayList<GSSlot> eachDaysSlots(JSONObject response) {
        ArrayList<GSSlot> found = new ArrayList<>();
        JSONArray items = response.optJSONArray("bookableItems");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            JSONArray slotArray = item == null || !bookableId.equals(item.optString("id")) ? null : item.optJSONArray("slots");
            for (int j = 0; slotArray != null && j < slotArray.length(); j++) {
                try {
                    JSONObject single = new JSONObject(response.toString()).put("bookableItems", new JSONArray()
                            .put(new JSONObject(item.toString()).put("slots", new JSONArray().put(slotArray.get(j)))));
                    found.addAll(((BookableItem) new BookingSchedule(single).bookableItems.get(bookableId)).slotsByTime.values());
                } catch (JSONException | NullPointerException e) {
                    // a slot the schedule can't read is left out
                }
            }
        }
        return found;
    }
}
