/*
 * Draws sticky section headers for a RecyclerView the same way StickyHeaderDecoration does, but
 * adds no header space to item offsets, so a header shares its area with the items under it.
 * HeaderPositionHelper chooses which children get a header and computes where it goes. Every
 * helper receives the same AccountIdHolder. The clip rect is read from the tertiaryRef field of
 * headerDrawer and reused for every header. onDraw walks the attached children in order, and a
 * canvas save and restore pair keeps each header's clip and translation separate.
 */
package app.schedule.view;

import header.HeaderPositionHelper;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.media.session.p_2;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import account.AccountIdHolder;
import app.schedule.decoration.StickyHeaderAdapter;
import layout.MarginHelper;
import recycler.ItemDecorationBase;
import recycler.RecyclerState;

public final class LegacyStickyHeaderDecoration extends ItemDecorationBase {
    /**
     * Read in onDraw to skip all drawing when it has no items.
     */
    public final StickyHeaderAdapter adapter;
    public final p_2 headerRenderer;
    public final AccountIdHolder layoutHelper;
    public final p_2 headerDrawer;
    public final HeaderPositionHelper stickyHelper;
    /**
     * Offset rect per adapter position, created the first time that position draws a header and
     * then refilled on each draw.
     */
    public final SparseArray headerRects = new SparseArray();

    /**
     * headerRenderer must exist before HeaderPositionHelper, which receives it along with the
     * shared AccountIdHolder.
     */
    public LegacyStickyHeaderDecoration(final StickyHeaderAdapter adapter) {
        this.layoutHelper = new AccountIdHolder();
        final AccountIdHolder listOrientation = this.layoutHelper;
        final MarginHelper rectHelper = new MarginHelper(21);

        this.headerDrawer = new p_2(listOrientation);
        this.headerRenderer = new p_2(adapter, listOrientation);
        this.stickyHelper = new HeaderPositionHelper(adapter, this.headerRenderer, listOrientation, rectHelper);
        new Rect();
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerState state) {
        super.getItemOffsets(outRect, view, recyclerView, state);
        int itemPosition = recyclerView.getChildAdapterPosition(view);
        // -1 is RecyclerView.NO_POSITION; such children get nothing beyond the base offsets.
        if (itemPosition == -1) {
            return;
        }
        boolean reverseLayout = AccountIdHolder.isReverseLayout(recyclerView);
        // The result is not used here; no space is reserved for the header.
        this.stickyHelper.hasHeader(itemPosition, reverseLayout);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView recyclerView) {
        int childCount = recyclerView.getChildCount();
        // Draws only when children are attached and the adapter has items.
        if (childCount > 0 && this.adapter.getItemCount() > 0) {
            for(int i = 0; i < childCount; ++i) {
                View view = recyclerView.getChildAt(i);
                int position = recyclerView.getChildAdapterPosition(view);
                if (position != -1) {
                    int listOrientation = AccountIdHolder.getOrientation(recyclerView);
                    // The anchor child gets a header even when hasHeader is false for it; the same
                    // flag goes on to computeHeaderOffset.
                    boolean isAnchorOfCurrentSection = this.stickyHelper.isStickyAnchor(view, listOrientation, position);
                    boolean showHeader;
                    if (isAnchorOfCurrentSection) {
                        showHeader = true;
                    } else {
                        HeaderPositionHelper helper = this.stickyHelper;
                        boolean reverseLayout = AccountIdHolder.isReverseLayout(recyclerView);
                        showHeader = helper.hasHeader(position, reverseLayout);
                    }

                    if (showHeader) {
                        View header = this.headerRenderer.E(recyclerView, position);
                        SparseArray rects = this.headerRects;
                        Rect headerOffset = (Rect) rects.get(position);
                        if (headerOffset == null) {
                            headerOffset = new Rect();
                            rects.put(position, headerOffset);
                        }

                        // Fills headerOffset with the top-left point the header is drawn at.
                        this.stickyHelper.computeHeaderOffset(headerOffset, recyclerView, header, view, isAnchorOfCurrentSection);
                        p_2 drawer = this.headerDrawer;
                        Rect clip = (Rect) drawer.tertiaryRef;
                        // The save and restore pair confines the clip and translation to this one
                        // header.
                        c.save();
                        if (recyclerView.getLayoutManager().getClipToPadding()) {
                            // Keep the header inside the list padding, minus its margins
                            MarginHelper.getMargins(clip, header);
                            // Orientation 1 is LinearLayoutManager.VERTICAL. The margin in
                            // clip.right or clip.bottom is read before set overwrites it. Example:
                            // height 1920, bottom padding 24 and bottom margin 6 give a bottom
                            // clip edge of 1890 in a horizontal list.
                            if (AccountIdHolder.getOrientation(recyclerView) == 1) {
                                clip.set(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(),
                                        recyclerView.getWidth() - recyclerView.getPaddingRight() - clip.right,
                                        recyclerView.getHeight() - recyclerView.getPaddingBottom());
                            } else {
                                clip.set(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(),
                                        recyclerView.getWidth() - recyclerView.getPaddingRight(),
                                        recyclerView.getHeight() - recyclerView.getPaddingBottom() - clip.bottom);
                            }
                            c.clipRect(clip);
                        }
                        c.translate(headerOffset.left, headerOffset.top);
                        header.draw(c);
                        c.restore();
                    }
                }
            }

        }
    }
}
