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

import org.json.JSONObject;

/**
 * The time slots of one bookable item, read from a GS availability answer and laid out in the
 * site's time zone. startTime is the start of the current day (milliseconds) and endTime the end
 * of the eight days the pickers show. Slots are kept in answer order (slots) and by day
 * ("yyyy-MM-dd") and minute of the day (slotsByDay); interval is the minutes between slots and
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
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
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
        for (Object value : item.slotsByTime.values()) {
            GSSlot slot = (GSSlot) value;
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
}
