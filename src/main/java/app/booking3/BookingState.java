/*
 * Maps booking-state strings to constants. fromString matches ignoring case and returns None when
 * there is no match; for example "booked" gives Booked, while null or "Cancelled" gives None.
 */
package app.booking3;

public enum BookingState {
    Booked ("Booked"),
    BookedOnWaitingList ("BookedOnWaitingList"),
    None ("None");

    private final String name;

    private BookingState (String name) {
        this.name = name;
    }

    /**
     * This is an overload rather than Object.equals, and unlike fromString it is case-sensitive.
     */
    public boolean equals (String name) {
        if (name == null) {
            return false;
        }
        return this.name.equals (name);
    }

    public String toString () {
        return name;
    }

    public static BookingState fromString (String name) {
        if (name != null) {
            for (BookingState e : BookingState.values ()) {
                if (name.equalsIgnoreCase (e.name)) {
                    return e;
                }
            }
        }
        return None;
    }
}
