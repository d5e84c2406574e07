/*
 * parse branches on the kind fixed at construction. Kinds 0, 2 and 3 build their own result, while
 * kind 1 and any other value fall to the default, which only reads the activity and global
 * settings and returns the request itself. Kinds 2 and 3 clear the shared items list before
 * refilling it, so parsing twice does not pile up entries.
 */
package app.api.request;

import app.api3.Callback;
import app.schedule.ScheduleData;

import com.albelix.gsActivity.entity.BookingResult;
import com.albelix.gsActivity.entity.GSSlot;
import com.albelix.gsClass.modal.GSScheduleItem;
import com.albelix.gsClass.modal.PaymentOption;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A GS API call whose answer kind picks: 0 books an activity (the callback gets a BookingResult),
 * 1 loads the global settings, 2 lists the member's bookings into items (the callback gets them as
 * ScheduleData), 3 lists the top-ups the member can buy into items (the callback gets that list).
 */
public final class BookingListRequest extends BookingResponse {
    public final int kind;
    public int requestMode;
    public int requestType;
    public String providerId;
    /**
     * Reused across parses and handed out as kind 3's result, so the caller holds the same list
     * object that the next parse clears.
     */
    public ArrayList items = new ArrayList();

    public BookingListRequest(Callback callback, int kind) {
        super(callback);
        this.kind = kind;
    }

    /** Sends value (1 for on) under key. */
    public final void addFlag(int value, String key) {
        putInt2(value, key);
    }

    public final void send() {
        execute();
    }

    @Override
    public Object parse(JSONObject response) {
        Object result = this;
        switch (kind) {
            case 0: {
                BookingResult booking = new BookingResult();
                // optInt and optBoolean give 0 and false for a missing key, so an answer without
                // these fields reads as an unsuccessful booking with ref 0.
                booking.bookingRef = response.optInt("bookingRef");
                booking.success = response.optBoolean("success");
                booking.responseBody = response.toString();
                result = booking;
                break;
            }
            case 2: {
                items.clear();
                JSONArray bookings = response.optJSONArray("bookings");
                for (int i = 0; bookings != null && i < bookings.length(); i++) {
                    JSONObject booking = bookings.optJSONObject(i);
                    if (booking != null) {
                        GSScheduleItem item = new GSScheduleItem();
                        item.readFromBookingResponse(booking);
                        items.add(item);
                    }
                }
                // Read after the loop so that globalInfo is current before it is copied into the
                // ScheduleData below.
                readItems(response);
                // The bookings tab's callback takes ScheduleData: upcoming bookings, and those whose slot has ended.
                ScheduleData data = new ScheduleData();
                data.activeItems = new ArrayList();
                data.pastItems = new ArrayList();
                for (Object item : items) {
                    // A booking with no slot or no end time counts as active. End times are
                    // compared in seconds: an end of 1000 with the clock at 1,500,000 ms (1500 s)
                    // is past.
                    GSSlot slot = ((GSScheduleItem) item).getSlot();
                    (slot != null && slot.getEndTime() != null && slot.getEndTime() < System.currentTimeMillis() / 1000L
                            ? data.pastItems : data.activeItems).add(item);
                }
                data.globalInfo = globalInfo;
                result = data;
                break;
            }
            case 3: {
                items.clear();
                JSONArray topUps = response.optJSONArray("topups");
                for (int i = 0; topUps != null && i < topUps.length(); i++) {
                    JSONObject topUp = topUps.optJSONObject(i);
                    if (topUp != null) {
                        PaymentOption option = new PaymentOption();
                        // optString with a null fallback leaves id or name null when the key is
                        // absent.
                        option.id = topUp.optString("id", null);
                        option.name = topUp.optString("name", null);
                        items.add(option);
                    }
                }
                result = items;
                break;
            }
            default:
                readItems(response);
                break;
        }
        return result;
    }
}
