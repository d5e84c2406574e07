package app.entries;

/** One side of a {@link app.locationmodel.LocationKey}; compared by identity. */
public class Entry {
}
