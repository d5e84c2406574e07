package headers;

import androidx.recyclerview.widget.RecyclerView;

import app.schedule.decoration.StickyHeaderDecoration;

/**
 * Watches a list adapter for its sticky headers (kind 2): whenever the rows change, the header
 * places the decoration keeps are dropped, so the headers are measured again.
 */
public final class HeaderDataObserver extends RecyclerView.AdapterDataObserver {
    public final int kind;
    public final StickyHeaderDecoration decoration;

    public HeaderDataObserver(int kind, StickyHeaderDecoration decoration) {
        this.kind = kind;
        this.decoration = decoration;
    }

    @Override
    public void onChanged() {
        decoration.headerRects.clear();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        decoration.headerRects.clear();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        decoration.headerRects.clear();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        decoration.headerRects.clear();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        decoration.headerRects.clear();
    }
}
