package app.bradalor;

import O2.FooterSpanSize;

/**
 * At the footer position this returns spanLookup.spanCount. Every other position is answered by the
 * delegate.
 */
public final class FooterSpanSizeLookup extends M1.b_2 {

    public final M1.b_2 delegate;
    public final FooterSpanSize spanLookup;
    public final FooterAdapter footerAdapter;

    /** With a grid's own span size lookup as the delegate. */
    public FooterSpanSizeLookup(final androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup delegate, FooterSpanSize spanLookup,
            FooterAdapter footerAdapter) {
        this(delegate instanceof M1.b_2 ? (M1.b_2) delegate : new M1.b_2() {
            @Override
            public int k(int position) {
                return delegate.getSpanSize(position);
            }
        }, spanLookup, footerAdapter);
    }

    public FooterSpanSizeLookup(M1.b_2 delegate, FooterSpanSize spanLookup, FooterAdapter footerAdapter) {

        this.delegate = delegate;
        this.spanLookup = spanLookup;
        this.footerAdapter = footerAdapter;
    }

    @Override
    public final int k(int position) {

        if (this.footerAdapter.isFooterPosition(position)) {
            return this.spanLookup.spanCount;
        } else {
            return this.delegate.k(position);
        }
    }
}
