package app.ui2;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the state the copied library branch of ActionDelegate (its RecyclerView adapter-update
 * steps) works on; the served library keeps its own.
 */
public class RecyclerViewState extends RecyclerView {
    /** The attached children, the cached holders and the layout state. */
    public ChildrenState mChildHelper;
    public CacheState mRecycler;
    public LayoutState mState;
    /** Set when an update changed items, and when one added, removed or moved them. */
    public boolean mItemsChanged;
    public boolean mItemsAddedOrRemoved;

    public RecyclerViewState(Context context) {
        super(context);
    }

    /** The children that are attached but hidden from the layout. */
    public static class ChildrenState {
        public List<View> hiddenViews = new ArrayList<>();
    }

    /** The holders cached for reuse. */
    public static class CacheState {
        public ArrayList<RecyclerView.ViewHolder> cachedViews = new ArrayList<>();

        /** Drops the cached holder at index from the cache. */
        public void recycleCachedViewAt(int index) {
            cachedViews.remove(index);
        }
    }

    /** Whether the items' structure changed since the last layout. */
    public static class LayoutState extends RecyclerView.State {
        public boolean structureChanged;
    }

    /** Whether the item view's insets must be worked out again. */
    public static class ParamsState extends RecyclerView.LayoutParams {
        public boolean insetsDirty;

        public ParamsState(int width, int height) {
            super(width, height);
        }
    }

    /** A holder's position, its flags (2 update, 8 removed, 128 ignored, 1024 full update) and payloads. */
    public static class HolderState extends RecyclerView.ViewHolder {
        public int position;
        public int flags;
        public List<Object> payloads;
        public List<Object> unmodifiedPayloads;

        public HolderState(View itemView) {
            super(itemView);
        }

        public boolean isRemoved() {
            return (flags & 8) != 0;
        }

        public boolean shouldIgnore() {
            return (flags & 128) != 0;
        }

        public void addFlags(int flags) {
            this.flags |= flags;
        }

        /** Shifts the position by offset. */
        public void offsetPosition(int offset, boolean applyToPreLayout) {
            position += offset;
        }
    }
}
