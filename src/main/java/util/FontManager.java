package util;

/**
 * Detects a field name repeated within one object: the first two names are kept in first and
 * second, any more in the set seen. source is the writer that reports a repeat.
 */
public final class FontManager {
    public final Object source;
    public Object first;
    public Object second;
    public Object seen;

    public FontManager(Object source) {
        this.source = source;
    }
}
