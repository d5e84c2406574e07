// Stands in for the Cast SDK's internal logger (Google Cast is not served here): writes the cast
// code's messages under its tag.
package castutil;

public final class CastLogger {
    private final String tag;

    public CastLogger(String tag) {
        this.tag = tag;
    }
}
