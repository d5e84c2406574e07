package span;

/**
 * Span settings of a grid list: how many spans a row has and where a row starts.
 */
public final class SpanConfig {

    public int spanCount;
    public int offset;

    public SpanConfig(int spanCount, int offset) {
        this.spanCount = spanCount;
        this.offset = offset;
    }
}
