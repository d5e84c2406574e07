/*
 * Three booking states with their wire names, parsed from server text.
 */
package app.booking4;

public enum BookingStatus {
    Booked("Booked"),
    BookedOnWaitingList("BookedOnWaitingList"),
    None("None");
    
    private final String name;

    private BookingStatus(String str) {
        this.name = str;
    }

    /**
     * Matching ignores case, and null or an unknown string falls back to None, so this never
     * returns null.
     */
    public static BookingStatus fromString(String str) {
        if (str != null) {
            for (BookingStatus bookingStatus : values()) {
                if (str.equalsIgnoreCase(bookingStatus.name)) {
                    return bookingStatus;
                }
            }
        }
        return None;
    }

    /**
     * This overload is case-sensitive and does not override equals(Object). fromString("booked")
     * gives Booked, yet Booked.equals("booked") is false.
     */
    public boolean equals(String str) {
        return str == null ? false : this.name.equals(str);
    }

    @Override
    public String toString() {
        return this.name;
    }
}
