package app.parcel;

/** The class whose loader reads a map's keys and values back from a parcel. */
public final class MapEntry {

    private MapEntry() {
    }
}
