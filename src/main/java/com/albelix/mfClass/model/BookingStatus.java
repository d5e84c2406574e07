package com.albelix.mfClass.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in member's booking status of a schedule item, from the "userStatus" or
 * reservation "status" text. MFScheduleItem.getBookingStatusBgResource switches on the ordinal,
 * so the order is fixed: CANCELLED is 6 and CHANGED is 8.
 */
public enum BookingStatus {
    UNKNOWN,
    BOOKED,
    OVERLAP,
    BOOKED_WAITLIST,
    NOTIFIED,
    AVAILABLE,
    CANCELLED,
    UNBOOKED,
    CHANGED,
    RESERVED,
    NONE;

    /** The wire names are the constants' names. */
    private static final Map<String, BookingStatus> map_from_str = new HashMap<>();

    static {
        for (BookingStatus status : values()) {
            map_from_str.put(status.name(), status);
        }
    }

    /**
     * An unknown or null name gives UNKNOWN rather than null.
     */
    public static BookingStatus getFromString(String name) {
        BookingStatus status = name == null ? null : map_from_str.get(name);
        return status == null ? UNKNOWN : status;
    }

    /** The wire name of the status, as sent back to the server. */
    public String getToString() {
        return name();
    }
}
