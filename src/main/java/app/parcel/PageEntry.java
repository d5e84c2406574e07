package app.parcel;

/** The class whose loader reads the elements of a sorted set back from a parcel. */
public final class PageEntry {

    private PageEntry() {
    }
}
