package w0;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll callback of a RecyclerView: scrollStateChanged(...) runs when the scroll state changes and
 * scrolledBy(...) after each scroll by dx, dy. Both do nothing unless overridden.
 */
public abstract class ListScrollListener extends RecyclerView.OnScrollListener {

    public void scrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    public void scrolledBy(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        scrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        scrolledBy(recyclerView, dx, dy);
    }
}
