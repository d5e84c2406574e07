package app.parcel;

/** The class whose loader reads the elements of an insertion-ordered set back from a parcel. */
public final class ActivityHolder {

    private ActivityHolder() {
    }
}
