package com.albelix.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import touch.ItemTouchListener;

/**
 * RecyclerItemClickListener
 * Touch listener for a RecyclerView that calls back when an item has been clicked
 *
 */
public final class RecyclerItemClickListener implements ItemTouchListener
{
    /*
     * gestureDetector
     * Captures Click Touch Events.
     */
    public final GestureDetector gestureDetector;

    /*
     * listener of interface type ItemClickListener
     * Acts as a callback to implement whats the next event should happen on RecyclerView Item Click.
     */
    public final ItemClickListener listener;

    /*
     * Constructor
     * @param context BaseActivity
     * @param listener ItemClickListener
     */
    public RecyclerItemClickListener(BaseActivity context, final ItemClickListener listener)
    {
        // Initialize Listener callback
        this.listener = listener;

        // Initialize Gesture Detector that spans TapConsumeGestureInstance and Context
        this.gestureDetector = new GestureDetector(context, new TapConsumeGestureListener());
    }

    // Overriding Interface method and making it empty.
    @Override
    public final void onTouchEvent(MotionEvent arg0)
    {

    }

    // Reports a click on the touched child view; never intercepts the event.
    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {

        // Coordinates are relative to the RecyclerView, the same frame as each child's left, top,
        // right and bottom, so they compare directly.
        final float x = e.getX();
        final float y = e.getY();
        View childView = null;

        // Find the topmost child view whose bounds contain the touched coordinates.
        for (int i = recyclerView.getChildCount()-1; i >= 0; i--) {
            View child = recyclerView.getChildAt(i);
            float translationX = child.getTranslationX();
            float translationY = child.getTranslationY();
            // Translation is added so that a child moved by an animation is hit where it is drawn.
            // Touches exactly on an edge count as inside.
            if (x >= child.getLeft() + translationX && x <= child.getRight() + translationX &&
                    y >= child.getTop() + translationY && y <= child.getBottom() + translationY){
                childView = child;
                break;
            }
        }

        // The detector only sees events that land on a child. A touch on empty space never reports
        // a click.
        if(childView!=null && gestureDetector.onTouchEvent(e)) {
            int adapterPosition = recyclerView.getChildAdapterPosition(childView);
            listener.onItemClick(adapterPosition, childView);

        }

        // Returning false leaves scrolling and the child's own touch handling to the RecyclerView.
        return false;
    }
}
