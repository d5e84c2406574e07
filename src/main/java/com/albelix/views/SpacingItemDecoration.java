/*
 * Adds a bottom offset of 8dp, converted to pixels with the screen density, to each list row
 * except the last.
 */
package com.albelix.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a small gap (8dp) below every row of a list except the last.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private static final int SPACING_DP = 8;

    public SpacingItemDecoration() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        int count = adapter != null ? adapter.getItemCount() : 0;
        // A row with no adapter position gets no gap, and neither does the last row (position
        // count - 1): with 5 rows, positions 0 to 3 get the gap.
        if (position != RecyclerView.NO_POSITION && position < count - 1) {
            outRect.bottom = Math.round(SPACING_DP * view.getResources().getDisplayMetrics().density);
        } else {
            outRect.bottom = 0;
        }
    }
}
