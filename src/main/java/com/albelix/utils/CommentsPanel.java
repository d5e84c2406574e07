package com.albelix.utils;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Touch listener of a zoomable web view: while two or more fingers are down the parents may not
 * take the gesture, so pinch zoom reaches the web view. The view still handles every event.
 */
public final class CommentsPanel implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(event.getPointerCount() > 1);
        }
        return false;
    }
}
