/*
 * Maps the response's "status" string to a constant. fromString matches ignoring case and falls
 * back to None, so "bookedonwaitinglist" gives BookedOnWaitingList and an empty string gives None.
 */
package app.booking3;

public enum BookingStatus {
    Booked ("Booked"),
    BookedOnWaitingList ("BookedOnWaitingList"),
    None ("None");

    private final String name;

    private BookingStatus (String name) {
        this.name = name;
    }

    /**
     * Overloads rather than overrides equals, and compares case-sensitively, so "booked" is not
     * equal to Booked here.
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

    public static BookingStatus fromString (String name) {
        if (name != null) {
            for (BookingStatus e : BookingStatus.values ()) {
                if (name.equalsIgnoreCase (e.name)) {
                    return e;
                }
            }
        }
        return None;
    }
}
