/*
 * Draws a header view for each visible child that starts a section or is the sticky anchor of the
 * current one, and widens item offsets so section-starting items leave room for their header.
 * HeaderPositionHelper decides which positions get a header and where it sits. One AccountIdHolder
 * instance is handed to every helper built in the constructor. getItemOffsets sizes the gap from
 * the header's height or width plus its margins, and onDraw translates the canvas to the computed
 * offset and draws the header there. When the layout manager clips to padding, the header is
 * clipped to the list's padding.
 */
package app.schedule.decoration;

import header.HeaderPositionHelper;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.media.session.p_2;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ComputeEngine;
import account.AccountIdHolder;
import layout.MarginHelper;
import recycler.ItemDecorationBase;
import recycler.RecyclerState;

/**
 * Draws sticky section headers for a {@link RecyclerView}, taking header ids and views
 * from a {@link StickyHeaderAdapter}.
 */
public final class StickyHeaderDecoration extends ItemDecorationBase {
    public final StickyHeaderAdapter adapter;
    public final p_2 headerRenderer;
    public final AccountIdHolder layoutHelper;
    public final ComputeEngine headerDrawer;
    public final MarginHelper rectHelper;
    public final HeaderPositionHelper stickyHelper;
    /**
     * Scratch rect reused by getItemOffsets to hold header margins, so no Rect is allocated per
     * item.
     */
    public final Rect headerOffsets = new Rect();
    /**
     * Offset rect per adapter position, created the first time that position draws a header and
     * refilled on every later draw.
     */
    public final SparseArray headerRects = new SparseArray();

    /**
     * Order matters: the shared AccountIdHolder is built first, and headerRenderer before
     * HeaderPositionHelper, because each later helper receives the earlier ones.
     */
    public StickyHeaderDecoration(final StickyHeaderAdapter adapter) {
        this.adapter = adapter;
        this.layoutHelper = new AccountIdHolder();
        final AccountIdHolder listOrientation = this.layoutHelper;
        final MarginHelper rectHelper = new MarginHelper(21);

        this.rectHelper = rectHelper;
        this.headerDrawer = new ComputeEngine(listOrientation);
        this.headerRenderer = new p_2(adapter, this.layoutHelper);
        this.stickyHelper = new HeaderPositionHelper(adapter, this.headerRenderer, this.layoutHelper, rectHelper);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerState state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Children without an adapter position get no header space.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        boolean isReverseLayout = AccountIdHolder.isReverseLayout(parent);

        if (this.stickyHelper.hasHeader(position, isReverseLayout)) {
            View header = this.headerRenderer.E(parent, position);

            int listOrientation = AccountIdHolder.getOrientation(parent);

            // Reserve the header's size plus its margins
            Rect margins = this.headerOffsets;
            MarginHelper.getMargins(margins, header);
            // Only one edge is set: vertical lists push the item down, horizontal lists push it
            // right. Example: a header 48 px high with 4 px top and 8 px bottom margins gives
            // outRect.top = 60.
            if (listOrientation == LinearLayoutManager.VERTICAL) {
                outRect.top = header.getHeight() + margins.top + margins.bottom;
            } else {
                outRect.left = header.getWidth() + margins.left + margins.right;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();

        // Nothing is drawn when no child is attached or the adapter has no items.
        if (childCount <= 0 || this.adapter.getItemCount() <= 0) {
            return;
        }

        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }

            int listOrientation = AccountIdHolder.getOrientation(parent);
            // The anchor child gets a header even when hasHeader is false for it, which keeps the
            // current section's header showing; the flag is also passed on to computeHeaderOffset.
            boolean isAnchorOfCurrentSection = this.stickyHelper.isStickyAnchor(view, listOrientation, position);

            boolean showHeader;
            if (isAnchorOfCurrentSection) {
                showHeader = true;
            } else {
                HeaderPositionHelper helper = this.stickyHelper;
                boolean isReverseLayout = AccountIdHolder.isReverseLayout(parent);
                showHeader = helper.hasHeader(position, isReverseLayout);
            }

            if (showHeader) {
                View header = this.headerRenderer.E(parent, position);
                SparseArray rects = this.headerRects;
                Rect headerOffset = (Rect) rects.get(position);
                if (headerOffset == null) {
                    headerOffset = new Rect();
                    rects.put(position, headerOffset);
                }

                // Fills headerOffset with the top-left point the header is drawn at.
                this.stickyHelper.computeHeaderOffset(headerOffset, parent, header, view, isAnchorOfCurrentSection);
                ComputeEngine drawer = this.headerDrawer;
                Rect clip = (Rect) drawer.bounds;
                // The save and restore pair keeps this header's clip and translation from carrying
                // over to the next header or to later drawing.
                c.save();
                if (parent.getLayoutManager().getClipToPadding()) {
                    // Keep the header inside the list padding, minus its margins
                    MarginHelper.getMargins(clip, header);
                    // getMargins writes the header's margins into clip, and clip.right or
                    // clip.bottom is read as an argument before set overwrites the rect.
                    // Orientation 1 is LinearLayoutManager.VERTICAL. Example: width 1080, right
                    // padding 16 and right margin 8 give a right clip edge of 1056.
                    if (AccountIdHolder.getOrientation(parent) == 1) {
                        clip.set(parent.getPaddingLeft(), parent.getPaddingTop(),
                                parent.getWidth() - parent.getPaddingRight() - clip.right,
                                parent.getHeight() - parent.getPaddingBottom());
                    } else {
                        clip.set(parent.getPaddingLeft(), parent.getPaddingTop(),
                                parent.getWidth() - parent.getPaddingRight(),
                                parent.getHeight() - parent.getPaddingBottom() - clip.bottom);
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
