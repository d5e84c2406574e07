package recycler;

import androidx.recyclerview.widget.GridLayoutManager;

/** The app's grid span size lookup: the grid layout manager's, under the name its files use. */
public abstract class SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
}
