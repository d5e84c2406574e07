/*
 * Computes sticky section headers for a RecyclerView from the adapter's header ids. hasHeader
 * finds the positions that open a section, and isStickyAnchor tests whether an item has reached
 * the leading edge. computeHeaderOffset places a header next to its item, clamped to the list's
 * start, and shifts it back when the next section's header would overlap it. The renderer gives
 * the header view for a position, and views are compared by identity to tell which section a child
 * belongs to. Both Rect fields are scratch space refilled before each read, so calls share them
 * and are not for concurrent use.
 */
package header;

import android.graphics.Rect;
import android.support.v4.media.session.p_2;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account.AccountIdHolder;
import app.schedule.decoration.StickyHeaderAdapter;
import layout.MarginHelper;

/**
 * Works out where sticky section headers go: which positions start a new section, which item
 * anchors the header stuck to the top (or left) of the list, and where a header is drawn, pushed
 * away by the next section's header as that one arrives.
 */
public final class HeaderPositionHelper {
    public final StickyHeaderAdapter adapter;
    public final p_2 renderer;
    public final AccountIdHolder orientation;
    public final MarginHelper dimensions;
    private final Rect firstMargins = new Rect();
    /**
     * Holds the next header's margins while firstMargins holds the current header's, so both can
     * be read at once.
     */
    private final Rect secondMargins = new Rect();

    public HeaderPositionHelper(StickyHeaderAdapter adapter, p_2 renderer, AccountIdHolder orientation, MarginHelper dimensions) {
        this.adapter = adapter;
        this.renderer = renderer;
        this.orientation = orientation;
        this.dimensions = dimensions;
    }

    /**
     * True when the item at position has a header and starts its section: it is the first item
     * in layout order, or the item before it belongs to another section.
     */
    public boolean hasHeader(int position, boolean isReverseLayout) {
        if (outOfBounds(position)) {
            return false;
        }
        long headerId = adapter.getHeaderId(position);
        // A negative header id means the item has no header at all.
        if (headerId < 0) {
            return false;
        }
        // Stays -1 when the previous position lies off the list; since headerId is at least 0
        // here, that alone already counts as a new section.
        long previousHeaderId = -1;
        // In a reverse layout the item before in layout order has the next higher position: with
        // 10 items, position 3 follows position 4, and the first item is 9.
        int previousPosition = position + (isReverseLayout ? 1 : -1);
        if (!outOfBounds(previousPosition)) {
            previousHeaderId = adapter.getHeaderId(previousPosition);
        }
        int firstPosition = isReverseLayout ? adapter.getItemCount() - 1 : 0;
        return position == firstPosition || headerId != previousHeaderId;
    }

    /** True when the item reaches the list's start edge, so its section's header sticks there. */
    public boolean isStickyAnchor(View itemView, int listOrientation, int position) {
        int offset;
        int margin;
        MarginHelper.getMargins(firstMargins, itemView);
        if (listOrientation == LinearLayoutManager.VERTICAL) {
            offset = itemView.getTop();
            margin = firstMargins.top;
        } else {
            offset = itemView.getLeft();
            margin = firstMargins.left;
        }
        // For example, an item with top 0 and a top margin of 8 has reached the edge (0 <= 8); at
        // top 20 it has not.
        return offset <= margin && adapter.getHeaderId(position) >= 0;
    }

    /**
     * Puts into bounds where header is drawn for firstView. A sticky header is moved back by the
     * amount the next section's header overlaps it.
     */
    public void computeHeaderOffset(Rect bounds, RecyclerView recyclerView, View header, View firstView, boolean sticky) {
        int listOrientation = AccountIdHolder.getOrientation(recyclerView);
        defaultOffset(bounds, recyclerView, header, firstView, listOrientation);
        // Only a sticky header can be pushed; a non-sticky one keeps the place next to its item.
        if (sticky && isPushedOffscreen(recyclerView, header)) {
            // When isPushedOffscreen is true, this first uncovered child is the item that opens
            // the next section.
            View viewAfterNextHeader = firstViewNotUnder(recyclerView, header);
            int position = recyclerView.getChildAdapterPosition(viewAfterNextHeader);
            View nextHeader = renderer.E(recyclerView, position);
            pushBack(recyclerView, listOrientation, bounds, header, viewAfterNextHeader, nextHeader);
        }
    }

    private void defaultOffset(Rect bounds, RecyclerView recyclerView, View header, View itemView, int listOrientation) {
        MarginHelper.getMargins(firstMargins, header);
        int leftMargin = 0;
        int topMargin = 0;
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            leftMargin = ((ViewGroup.MarginLayoutParams) params).leftMargin;
            topMargin = ((ViewGroup.MarginLayoutParams) params).topMargin;
        }
        int x;
        int y;
        if (listOrientation == LinearLayoutManager.VERTICAL) {
            x = itemView.getLeft() - leftMargin + firstMargins.left;
            // The header sits above its item but never above the list top: item top 100, header
            // height 40 and bottom margin 4 give 56, while item top 10 gives -34, so the list top
            // plus the header's top margin wins.
            y = Math.max(itemView.getTop() - header.getHeight() - firstMargins.bottom,
                    listTop(recyclerView) + firstMargins.top);
        } else {
            y = itemView.getTop() - topMargin + firstMargins.top;
            x = Math.max(itemView.getLeft() - header.getWidth() - firstMargins.right,
                    listLeft(recyclerView) + firstMargins.left);
        }
        // bounds is overwritten completely, so the values it comes in with don't matter.
        bounds.set(x, y, x + header.getWidth(), y + header.getHeight());
    }

    private boolean isPushedOffscreen(RecyclerView recyclerView, View stickyHeader) {
        View viewAfterHeader = firstViewNotUnder(recyclerView, stickyHeader);
        if (viewAfterHeader == null) {
            return false;
        }
        int position = recyclerView.getChildAdapterPosition(viewAfterHeader);
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        boolean isReverseLayout = AccountIdHolder.isReverseLayout(recyclerView);
        // Position 0 is skipped, so that item never pushes the stuck header.
        if (position > 0 && hasHeader(position, isReverseLayout)) {
            View nextHeader = renderer.E(recyclerView, position);
            MarginHelper.getMargins(secondMargins, nextHeader);
            MarginHelper.getMargins(firstMargins, stickyHeader);
            if (AccountIdHolder.getOrientation(recyclerView) == LinearLayoutManager.VERTICAL) {
                // The next header's top edge is the item's top minus that header's height and both
                // of its vertical margins; if it lies above the stuck header's bottom, the two
                // overlap.
                int topOfNextHeader = viewAfterHeader.getTop() - secondMargins.bottom - nextHeader.getHeight() - secondMargins.top;
                int bottomOfThisHeader = recyclerView.getPaddingTop() + stickyHeader.getBottom() + firstMargins.top + firstMargins.bottom;
                return topOfNextHeader < bottomOfThisHeader;
            }
            int leftOfNextHeader = viewAfterHeader.getLeft() - secondMargins.right - nextHeader.getWidth() - secondMargins.left;
            int rightOfThisHeader = recyclerView.getPaddingLeft() + stickyHeader.getRight() + firstMargins.left + firstMargins.right;
            return leftOfNextHeader < rightOfThisHeader;
        }
        return false;
    }

    private void pushBack(RecyclerView recyclerView, int listOrientation, Rect bounds, View currentHeader, View viewAfterNextHeader, View nextHeader) {
        MarginHelper.getMargins(secondMargins, nextHeader);
        MarginHelper.getMargins(firstMargins, currentHeader);
        if (listOrientation == LinearLayoutManager.VERTICAL) {
            int topOfStickyHeader = listTop(recyclerView) + firstMargins.top + firstMargins.bottom;
            // Worked example with all margins 0 and list top 0: item top 60, next header 40 high,
            // current header 40 gives shift -20, moving bounds.top up by 20; at item top 120 the
            // shift is 40 and the header stays.
            int shift = viewAfterNextHeader.getTop() - nextHeader.getHeight() - secondMargins.bottom
                    - secondMargins.top - currentHeader.getHeight() - topOfStickyHeader;
            if (shift < topOfStickyHeader) {
                bounds.top += shift;
            }
        } else {
            int leftOfStickyHeader = listLeft(recyclerView) + firstMargins.left + firstMargins.right;
            int shift = viewAfterNextHeader.getLeft() - nextHeader.getWidth() - secondMargins.right
                    - secondMargins.left - currentHeader.getWidth() - leftOfStickyHeader;
            if (shift < leftOfStickyHeader) {
                // The same rule along the horizontal axis, moving only the left edge.
                bounds.left += shift;
            }
        }
    }

    /** The first child in layout order that the header does not cover. */
    private View firstViewNotUnder(RecyclerView recyclerView, View header) {
        boolean isReverseLayout = AccountIdHolder.isReverseLayout(recyclerView);
        // Children are walked from the leading edge, which is last to first in a reverse layout.
        int step = isReverseLayout ? -1 : 1;
        int from = isReverseLayout ? recyclerView.getChildCount() - 1 : 0;
        // The bounds test keeps i inside the children in both directions; with no children the
        // loop doesn't run and null is returned.
        for (int i = from; i >= 0 && i <= recyclerView.getChildCount() - 1; i += step) {
            View child = recyclerView.getChildAt(i);
            if (!isUnderHeader(recyclerView, child, header)) {
                return child;
            }
        }
        return null;
    }

    private boolean isUnderHeader(RecyclerView recyclerView, View item, View header) {
        int position = recyclerView.getChildAdapterPosition(item);
        // A child can only be under the header if the renderer returns that very header view for
        // it, meaning it is in the same section.
        if (position == RecyclerView.NO_POSITION || renderer.E(recyclerView, position) != header) {
            return false;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) item.getLayoutParams();
        MarginHelper.getMargins(firstMargins, header);
        if (AccountIdHolder.getOrientation(recyclerView) == LinearLayoutManager.VERTICAL) {
            // Compares the child's outer top edge, its margin included, with the stuck header's
            // bottom.
            int itemTop = item.getTop() - params.topMargin;
            int headerBottom = listTop(recyclerView) + header.getBottom() + firstMargins.bottom + firstMargins.top;
            return itemTop < headerBottom;
        }
        int itemLeft = item.getLeft() - params.leftMargin;
        int headerRight = listLeft(recyclerView) + header.getRight() + firstMargins.right + firstMargins.left;
        return itemLeft < headerRight;
    }

    private boolean outOfBounds(int position) {
        // Valid positions run from 0 to getItemCount() - 1; an empty adapter makes every position
        // out of bounds.
        return position < 0 || position >= adapter.getItemCount();
    }

    private static int listTop(RecyclerView recyclerView) {
        // With clipToPadding the content starts inside the top padding, so headers stick there;
        // otherwise they stick at 0.
        return recyclerView.getLayoutManager().getClipToPadding() ? recyclerView.getPaddingTop() : 0;
    }

    private static int listLeft(RecyclerView recyclerView) {
        return recyclerView.getLayoutManager().getClipToPadding() ? recyclerView.getPaddingLeft() : 0;
    }
}
