package margin;

/**
 * A marker entry of a list, tagged with the kind of place it marks (for example the start of a
 * month in the schedule).
 */
public final class MarginHelper {

    public final int kind;

    public MarginHelper(int kind) {
        this.kind = kind;
    }
}
