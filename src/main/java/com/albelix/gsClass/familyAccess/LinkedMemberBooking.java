/*
 * Holds one linked member's class booking read from a JSON object, plus two scan flags for the UI.
 * The JSON constructor reads each key separately, so an absent or wrongly typed key leaves that
 * field null while the rest still load. hasBooking treats the entry as booked once both a booking
 * id and an activity id arrived. getTimeToDisplay turns the stored start timestamp into a clock
 * time. The copy constructor copies only the JSON-derived fields, so a copy starts with pos null
 * and both flags false.
 */
package com.albelix.gsClass.familyAccess;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class LinkedMemberBooking {
    private String activityId;
    private String bookingId;
    private String className;
    private String name;
    private String startTime;
    private String memberId;
    private String userId;
    /**
     * Position value; it is never read from JSON and is set only through setPos.
     */
    private Integer pos;


    /**
     * Both flags start false and are changed only through their setters, never by the
     * constructors.
     */
    private Boolean scanned = false;
    private Boolean scanning = false;

    public String getActivityId() {
        return activityId;
    }

    public String getBookingId() {
        return bookingId;
    }

    public String getClassName() {
        return className;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public Integer getPos() {
        return pos;
    }

    public Boolean getScanned() {
        return scanned;
    }

    public Boolean getScanning() {
        return scanning;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPos(Integer pos) {
        this.pos = pos;
    }

    public void setScanned(Boolean scanned) {
        this.scanned = scanned;
    }

    public void setScanning(Boolean scanning) {
        this.scanning = scanning;
    }

    /**
     * Returns null when startTime is null or does not match the pattern; a parse failure is
     * printed, not thrown.
     */
    public String getTimeToDisplay() {
        String timeToDisplay = null;
        if (startTime != null) {
            // The 'Z' is matched as a literal letter, not as a zone, so the time is read in the
            // device's default time zone and shown unshifted: a start of ...T14:05:00.000Z
            // displays as 02:05 PM under an English locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
            try {
                Date date = simpleDateFormat.parse(startTime);

                SimpleDateFormat eventDateFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                timeToDisplay = eventDateFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return timeToDisplay;
    }

    private Boolean isGuest;

    public Boolean isGuest(){
        return isGuest;
    }

    /**
     * Sets the guest flag; the parameter named member carries the guest value.
     */
    public void setGuest$app_release(Boolean member){
        isGuest=member;
    }

    public LinkedMemberBooking(JSONObject json) {
        // Set before parsing so that a missing or non-boolean isGuest key leaves the flag false,
        // not null.
        isGuest=false;

        try {
            activityId = json.getString("activityId");
        } catch (JSONException e) {
        }
        try {
            name = json.getString("userName");
        } catch (JSONException e) {
        }
        try {
            memberId = json.getString("memberId");
        } catch (JSONException e) {
        }
        try {
            bookingId = json.getString("bookingId");
        } catch (JSONException e) {
        }
        try {
            startTime = json.getString("startTime");
        } catch (JSONException e) {
        }
        try {
            className = json.getString("className");
        } catch (JSONException e) {
        }
        // optString yields an empty string rather than null when userId is absent.
        userId = json.optString("userId");

        try {
            isGuest = json.getBoolean("isGuest");
        } catch (JSONException e) {
        }
    }

    /**
     * True only when both ids are non-null; either one missing means no booking.
     */
    public Boolean hasBooking() {
        if (bookingId != null && activityId != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * pos, scanned and scanning are not copied, so they keep their defaults.
     */
    public LinkedMemberBooking(LinkedMemberBooking member) {

        this.activityId = member.activityId;
        this.name= member.name;
        this.memberId = member.memberId;
        this.bookingId = member.bookingId;
        this.startTime = member.startTime;
        this.className = member.className;
        this.userId = member.userId;
        this.isGuest=member.isGuest;
    }

    /**
     * Leaves every field null except isGuest, which starts false.
     */
    public LinkedMemberBooking(){
        isGuest=false;
    }



}
