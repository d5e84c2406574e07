package app.locationfinder;

/** What happened last to the club list a location screen shows. */
public final class ClubEvents {

    private ClubEvents() {
    }

    public enum Event {
        DID_UPDATE_CLUBS
    }
}
