/*
 * Sizes grid cells around a FooterAdapter by asking the adapter on each query whether a position
 * is its footer. The lookup therefore follows the footer's show and hide state without being told
 * of changes. A grid's own span size lookup is adapted into the delegate form when needed.
 */
package app.bradalor;

import O2.FooterSpanSize;

/**
 * At the footer position this returns spanLookup.spanCount. Every other position is answered by the
 * delegate.
 */
public final class FooterSpanSizeLookup extends M1.BaseSpanSizeLookup {

    public final M1.BaseSpanSizeLookup delegate;
    public final FooterSpanSize spanLookup;
    public final FooterAdapter footerAdapter;

    /** With a grid's own span size lookup as the delegate. */
    public FooterSpanSizeLookup(final androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup delegate, FooterSpanSize spanLookup,
            FooterAdapter footerAdapter) {
        // An existing BaseSpanSizeLookup is used as is; any other is wrapped in an anonymous
        // subclass whose spanSizeAt calls back to getSpanSize.
        this(delegate instanceof M1.BaseSpanSizeLookup ? (M1.BaseSpanSizeLookup) delegate : new M1.BaseSpanSizeLookup() {
            @Override
            public int spanSizeAt(int position) {
                return delegate.getSpanSize(position);
            }
        }, spanLookup, footerAdapter);
    }

    public FooterSpanSizeLookup(M1.BaseSpanSizeLookup delegate, FooterSpanSize spanLookup, FooterAdapter footerAdapter) {

        this.delegate = delegate;
        this.spanLookup = spanLookup;
        this.footerAdapter = footerAdapter;
    }

    @Override
    public final int spanSizeAt(int position) {

        if (this.footerAdapter.isFooterPosition(position)) {
            return this.spanLookup.spanCount;
        } else {
            return this.delegate.spanSizeAt(position);
        }
    }
}
