package com.albelix.mfClass.model;

import java.io.IOException;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The meta block of a schedule or reservations response: the date range it covers, the time zone
 * of its times, whether event details can be fetched, and the reservation it belongs to.
 */
public class MFMetaItems {
    public Boolean eventDetailsAvailable;
    private String startDate;
    private String endDate;
    private TimeZone timeZone;
    private MFReservation reservation;

    public MFMetaItems() {
    }

    /**
     * Each key is read on its own, so a missing key leaves only that field unset. A time zone id
     * that Java does not know reads as GMT.
     */
    public MFMetaItems(JSONObject json) throws IOException {
        try {
            this.eventDetailsAvailable = json.getBoolean("eventDetailsAvailable");
        } catch (JSONException e) {
        }
        try {
            this.startDate = json.getString("startDate");
        } catch (JSONException e) {
        }
        try {
            this.endDate = json.getString("endDate");
        } catch (JSONException e) {
        }
        try {
            this.timeZone = TimeZone.getTimeZone(json.getString("timeZone"));
        } catch (JSONException e) {
        }
        try {
            this.reservation = new MFReservation(json.getJSONObject("reservation"));
        } catch (JSONException e) {
        }
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    public MFReservation getReservation() {
        return reservation;
    }
}
