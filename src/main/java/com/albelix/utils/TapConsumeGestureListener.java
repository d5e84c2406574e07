/*
 * Gesture listener that reports every single tap-up as handled, leaving other gestures at their
 * defaults.
 */
package com.albelix.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class TapConsumeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
