package app.parcel;

/** The class whose loader reads the elements of a hash set back from a parcel. */
public final class SetEntry {

    private SetEntry() {
    }
}
