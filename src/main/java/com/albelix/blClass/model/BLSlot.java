/*
 * Holds one bookable time slot of a schedule item: start and end times, duration, price values,
 * the AM/PM text and display text. Its formatting getters render the start time in the time zone
 * of the linked item's site. Fields are filled through the setters, or by the parcel wrapper,
 * which reads and writes the private fields by name, so renaming one breaks parceling.
 */
package com.albelix.blClass.model;

import android.content.Context;
import android.text.format.DateFormat;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class BLSlot {
    public static final String BL_SLOT_PARCEL_KEY = "BL_SLOT_PARCEL_KEY";
    private BLScheduleItem activity;
    private String amPm;
    private String displayText;
    private int duration;
    private Date endTime;
    private Double price;
    private String priceDesc;
    private String priceToDisplay;
    private TimeZone siteTimezone;
    private Date startTime;

    /**
     * Parsing errors from readIO are printed and swallowed, so this constructor returns a slot
     * even when parsing fails.
     */
    public BLSlot(JSONObject jsonObject) {
        try {
            readIO(jsonObject);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    public BLSlot() {
    }

    public void readIO(JSONObject jSONObject) throws IOException, JSONException {
    }

    public BLScheduleItem getActivity() {
        return this.activity;
    }

    public String getAmPm() {
        return this.amPm;
    }

    public String getDisplayText() {
        return this.displayText;
    }

    public int getDuration() {
        return this.duration;
    }

    public Date getEndTime() {
        return this.endTime;
    }

    /**
     * Returns only the AM/PM marker of startTime in the default locale, for example "PM" for a
     * 14:30 start. It uses the zone of the linked item's site, not siteTimezone, so the activity,
     * its site and startTime must all be set.
     */
    public String getMeridiem() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("a", Locale.getDefault());
        simpleDateFormat.setTimeZone(getActivity().getSite().getTimeZone());
        return simpleDateFormat.format(this.startTime);
    }

    public Double getPrice() {
        return this.price;
    }

    public String getPriceDesc() {
        return this.priceDesc;
    }

    public String getPriceToDisplay() {
        return this.priceToDisplay;
    }

    public TimeZone getSiteTimezone() {
        return this.siteTimezone;
    }

    public Date getStartTime() {
        return this.startTime;
    }

    /**
     * Uses HH:mm or hh:mm depending on the device's 24-hour setting. For example, a 14:05 start
     * shows as "14:05" or "02:05", and the AM/PM part is left to getMeridiem.
     */
    public String getTimeForList(Context context) {
        String str;
        if (DateFormat.is24HourFormat(context)) {
            str = "HH:mm";
        } else {
            str = "hh:mm";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(str, Locale.getDefault());
        simpleDateFormat.setTimeZone(getActivity().getSite().getTimeZone());
        return simpleDateFormat.format(this.startTime);
    }

    public void setActivity(BLScheduleItem bLActivity) {
        this.activity = bLActivity;
    }

    public void setAmPm(String amPm) {
        this.amPm = amPm;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setPrice(Double price) {
        if (price == null) {
            this.price = null;
        } else {
            this.price = price;
        }
    }

    public void setPriceDesc(String priceDesc) {
        // Null, empty and literal "null" values are ignored, which leaves any earlier description
        // in place.
        if (priceDesc != null && priceDesc.length() > 0 && !priceDesc.equals("null")) {
            this.priceDesc = priceDesc;
        }
    }

    public void setPriceToDisplay(String priceToDisplay) {
        this.priceToDisplay = priceToDisplay;
    }

    public void setSiteTimezone(TimeZone timeZone) {
        this.siteTimezone = timeZone;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }
}
