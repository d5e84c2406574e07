package device;

/** The club the device's member uses now, as a device record carries it. */
public final class CurrentClub {
    public final String clubId;
    public final String name;

    public CurrentClub(String clubId, String name) {
        this.clubId = clubId;
        this.name = name;
    }
}
