package M1;

import androidx.recyclerview.widget.GridLayoutManager;

/** A grid's span size lookup whose span sizes come from spanSizeAt. */
public abstract class BaseSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    /** The number of spans the item at position takes. */
    public abstract int spanSizeAt(int position);

    @Override
    public final int getSpanSize(int position) {
        return spanSizeAt(position);
    }
}
