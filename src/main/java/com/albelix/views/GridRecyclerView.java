package com.albelix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * A RecyclerView whose layout animation runs cell by cell when it shows a grid: with a
 * GridLayoutManager each child gets its row and column, so a grid layout animation (set in the
 * layout or in code) can stagger by both. Other layout managers animate as a plain list.
 * <p>
 * The screens put the rows to show in items; notifyChanged hands them to the adapter (an
 * {@link ItemsAdapter}, or a MixedItemAdapter as its rows) and redraws the list.
 */
public class GridRecyclerView extends RecyclerView {
    public ArrayList items;

    public GridRecyclerView(Context context) {
        super(context);
    }

    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void notifyChanged() {
        Adapter adapter = getAdapter();
        if (adapter == null) {
            return;
        }
        if (adapter instanceof ItemsAdapter) {
            ((ItemsAdapter) adapter).setItems(items);
        } else if (adapter instanceof app.booking.adapters.MixedItemAdapter) {
            ((app.booking.adapters.MixedItemAdapter) adapter).items = items;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params,
                                                   int index, int count) {
        LayoutManager layoutManager = getLayoutManager();
        if (getAdapter() != null && layoutManager instanceof GridLayoutManager) {
            GridLayoutAnimationController.AnimationParameters animationParams =
                    (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;
            if (animationParams == null) {
                animationParams = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParams;
            }
            int columns = ((GridLayoutManager) layoutManager).getSpanCount();
            animationParams.count = count;
            animationParams.index = index;
            animationParams.columnsCount = columns;
            animationParams.rowsCount = (count + columns - 1) / columns;
            int invertedIndex = count - 1 - index;
            animationParams.column = columns - 1 - (invertedIndex % columns);
            animationParams.row = animationParams.rowsCount - 1 - invertedIndex / columns;
        } else {
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }
}
