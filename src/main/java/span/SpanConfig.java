package span;

import O2.FooterSpanSize;

/**
 * Span settings of the loading footer of a paged grid: the spans it takes (spanCount) and where its row
 * starts.
 */
public final class SpanConfig extends FooterSpanSize {

    public int offset;

    public SpanConfig(int spans, int offset) {
        this.spanCount = spans;
        this.offset = offset;
    }
}
