package w0;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll callback of a RecyclerView: a(...) runs when the scroll state changes and b(...) after
 * each scroll by dx, dy. Both do nothing unless overridden.
 */
public abstract class L_2 extends RecyclerView.OnScrollListener {

    public void a(RecyclerView recyclerView, int newState) {
    }

    public void b(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        a(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        b(recyclerView, dx, dy);
    }
}
