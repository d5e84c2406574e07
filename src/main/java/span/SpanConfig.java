package span;

import O2.u_2;

/**
 * Span settings of the loading footer of a paged grid: the spans it takes (e) and where its row
 * starts.
 */
public final class SpanConfig extends u_2 {

    public int offset;

    public SpanConfig(int spans, int offset) {
        this.e = spans;
        this.offset = offset;
    }
}
