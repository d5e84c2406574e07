package com.albelix.legend.modal;

/**
 * Booking state of a schedule item for the signed-in contact, set from the reservation status
 * text.
 */
public enum BookingStatus {
    UNKNOWN,
    BOOKED,
    RESERVED,
    ON_WAITING,
    UNBOOKED,
    CANCELLED,
    ATTENDED,
    NOT_ATTENDED,
    SCHEDULE
}
