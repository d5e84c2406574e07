package M1;

import androidx.recyclerview.widget.GridLayoutManager;

/** A grid's span size lookup whose span sizes come from k. */
public abstract class b_2 extends GridLayoutManager.SpanSizeLookup {

    /** The number of spans the item at position takes. */
    public abstract int k(int position);

    @Override
    public final int getSpanSize(int position) {
        return k(position);
    }
}
