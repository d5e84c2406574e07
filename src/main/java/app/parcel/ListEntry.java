package app.parcel;

/** The class whose loader reads the elements of a linked list back from a parcel. */
public final class ListEntry {

    private ListEntry() {
    }
}
