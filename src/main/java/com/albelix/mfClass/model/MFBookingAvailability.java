package com.albelix.mfClass.model;

import org.json.JSONObject;

/**
 * Places of a class: capacity, how many attend, how many places are free, how many wait and how
 * many may wait, and the texts that tell it in detail. A count the reply leaves out stays null.
 */
public class MFBookingAvailability {
    public int capacity;
    public int attendees;
    public Integer available;
    public Integer waitlist;
    public Integer waitingListCapacity;
    public String waitListInfoInDetail;
    public String availInfoInDetail;

    public MFBookingAvailability() {
    }

    public MFBookingAvailability(JSONObject obj) {
        readIO(obj);
    }

    /**
     * Each key is read in its own try, so a missing or malformed key leaves only its own field
     * unchanged.
     */
    public void readIO(JSONObject obj) {
        try {
            capacity = obj.getInt("capacity");
        } catch (Exception ex) {
        }
        try {
            attendees = obj.getInt("attendees");
        } catch (Exception ex) {
        }
        try {
            available = obj.getInt("available");
        } catch (Exception ex) {
        }
        try {
            waitlist = obj.getInt("waitingList");
        } catch (Exception ex) {
        }
        try {
            waitingListCapacity = obj.getInt("waitingListCapacity");
        } catch (Exception ex) {
        }
        try {
            waitListInfoInDetail = obj.getString("waitListInfoInDetail");
        } catch (Exception ex) {
        }
        try {
            availInfoInDetail = obj.getString("availInfoInDetail");
        } catch (Exception ex) {
        }
    }

    public int getCapacity() {
        return capacity;
    }

    public int getAttendees() {
        return attendees;
    }

    public Integer getAvailable() {
        return available;
    }

    public Integer getWaitlist() {
        return waitlist;
    }

    public Integer getWaitingListCapacity() {
        return waitingListCapacity;
    }
}
