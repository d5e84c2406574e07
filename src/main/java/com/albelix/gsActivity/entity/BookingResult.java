package com.albelix.gsActivity.entity;

/**
 * Outcome of a GS activity booking: the booking reference, the raw answer, and whether the
 * booking still has to be paid for (success leads to payment).
 */
public class BookingResult {
    public int bookingRef;
    public String responseBody;
    public boolean success;
}
