/*
 * Swipe-to-refresh container that leaves sideways drags to its children: it remembers where a
 * touch went down and declines to intercept a move that has travelled further horizontally than
 * vertically.
 */
package com.albelix.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public float downX, downY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // For example, a move 40 px right and 10 px down returns false, so a child can
                // scroll sideways; ties go to the refresh logic.
                if(dx > dy) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
