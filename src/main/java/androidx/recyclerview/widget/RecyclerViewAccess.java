package androidx.recyclerview.widget;

/**
 * Reaches RecyclerView's package-private adapter-update steps (what its own adapter helper
 * callback does) for the app's callback classes, which name these steps but live outside the
 * library's package.
 */
public final class RecyclerViewAccess {
    private RecyclerViewAccess() {
    }

    /** Marks the holders in [positionStart, positionStart + itemCount) changed. */
    public static void markItemsChanged(RecyclerView recyclerView, int positionStart, int itemCount, Object payload) {
        recyclerView.viewRangeUpdate(positionStart, itemCount, payload);
        recyclerView.mItemsChanged = true;
    }

    /** Shifts every holder at or after positionStart by itemCount. */
    public static void offsetPositionsForInsert(RecyclerView recyclerView, int positionStart, int itemCount) {
        recyclerView.offsetPositionRecordsForInsert(positionStart, itemCount);
        recyclerView.mItemsAddedOrRemoved = true;
    }

    /** Moves the holder at from to to; those in between shift one step toward from. */
    public static void offsetPositionsMoved(RecyclerView recyclerView, int from, int to) {
        recyclerView.offsetPositionRecordsForMove(from, to);
        recyclerView.mItemsAddedOrRemoved = true;
    }

    /** The attached holder at position that is neither removed nor hidden, or null. */
    public static RecyclerView.ViewHolder findViewHolderForPosition(RecyclerView recyclerView, int position) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForPosition(position, true);
        if (holder == null || recyclerView.mChildHelper.isHidden(holder.itemView)) {
            return null;
        }
        return holder;
    }
}
