package recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the app's item decorations. RecyclerView's offset request hands on to
 * {@link #getItemOffsets(Rect, View, RecyclerView, RecyclerState)}, which by default leaves no
 * space around the item.
 */
public abstract class ItemDecorationBase extends RecyclerView.ItemDecoration {

    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerState state) {
        outRect.set(0, 0, 0, 0);
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        getItemOffsets(outRect, view, parent, new RecyclerState(state));
    }
}
