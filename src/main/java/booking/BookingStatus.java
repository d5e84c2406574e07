package booking;

/**
 * A member's booking state for one schedule item, read from the back end's status text
 * ("myBookingStatus", "UserBookingStatus"). Text that names no state gives UNKNOWN.
 */
public enum BookingStatus {
    UNKNOWN("Unknown"),
    NONE("None"),
    AVAILABLE("Available"),
    UPCOMING("Upcoming"),
    OVERLAP("Overlap"),
    BOOKED("Booked"),
    BOOKED_WAITLIST("BookedWaitingList"),
    UNBOOKED("Unbooked"),
    BOOKED_UNPAID("BookedUnpaid"),
    BOOKED_PAID("BookedPaid"),
    BOOKED_PAID_USAGE("BookedPaidUsage"),
    BOOKED_PAID_NON_USAGE("BookedPaidNonUsage");

    private final String text;

    BookingStatus(String text) {
        this.text = text;
    }

    public static BookingStatus getFromString(String text) {
        if (text != null) {
            for (BookingStatus status : values()) {
                if (status.text.equalsIgnoreCase(text.trim())) {
                    return status;
                }
            }
        }
        return UNKNOWN;
    }

    @Override
    public String toString() {
        return text;
    }
}
