package app.sort;

/**
 * An entry that sorts by its key.
 */
public class SortableEntry {
    public String sortKey;
}
