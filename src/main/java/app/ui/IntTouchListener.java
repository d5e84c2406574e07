package app.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener whose kind tells whether the view takes the touches itself. 2 (a progress overlay)
 * and 6, 7 (videos playing in place) swallow every touch, so nothing under them or in a media
 * controller reacts. Any other kind lets the touch through to the view's own handling, such as its
 * click listener.
 */
public final class IntTouchListener implements View.OnTouchListener {
    public final int kind;

    public IntTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 2:
            case 6:
            case 7:
                return true;
            default:
                return false;
        }
    }
}
