package views;

/**
 * Tags views as they are shown: timestampTagKey gets the time a view was stamped, clearedTagKey is
 * cleared. A key of -1 is not used.
 */
public final class ViewTagSetter {
    public final int timestampTagKey;
    public final int clearedTagKey;

    public ViewTagSetter(int timestampTagKey, int clearedTagKey) {
        this.timestampTagKey = timestampTagKey;
        this.clearedTagKey = clearedTagKey;
    }
}
