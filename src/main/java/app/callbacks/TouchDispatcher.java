/*
 * Handles touches with behaviour chosen by kind, casting target to the type that kind expects.
 * Several kinds return an activity's loading flag, so touches are consumed while a load runs and
 * pass through otherwise. Kind 3 pans a PreviewImageView and detects taps on it. Kind 4 gives
 * press feedback on a dialog view, kind 1 forwards touch-down to a Presenter, and any remaining
 * kind arms or cancels a long-press runnable for a popup.
 */
package app.callbacks;

import android.graphics.PointF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.albelix.agreements.MFAgreementsListActivity;
import com.albelix.blClass.BLMyBookingsViewActivity;
import com.albelix.legend.MyBookingsListViewActivity;
import com.albelix.mfClass.MFBookingsListViewActivity;
import com.albelix.utils.PreviewImageView;
import com.albelix.views.PrettyDialog;

import popup.LongPressHost;
import popup.LongPressRunnable;
import presentation.Presenter;

public final class TouchDispatcher implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        int act;
        switch (this.kind) {
            case 0:
                // While loading is true the touch is consumed, so the view beneath it receives
                // nothing.
                return ((MyBookingsListViewActivity) this.target).loading;
            case 1:
                Presenter presenter = (Presenter) target;
                    // 0 is ACTION_DOWN. The listener returns false in every case, so the view
                    // still handles the touch.
                    if (event.getAction() == 0){
                        ((Presenter) target).getClass();
                        presenter.onTouchDown();
                }
                return false;
            case 2:
                return ((MFBookingsListViewActivity) this.target).requestInFlight;
            case 3:
                PreviewImageView imageView = (PreviewImageView)this.target;
                // Both detectors see every event before panning, so pinch scaling updates
                // currentScale, which the move logic below reads.
                imageView.scaleDetector.onTouchEvent(event);
                imageView.gestureDetector.onTouchEvent(event);
                PointF currentPoint = new PointF(event.getX(), event.getY());
                switch(event.getActionMasked()){
                    // The start point is kept for the tap test on release. Mode 1 marks a
                    // one-finger drag.
                    case MotionEvent.ACTION_DOWN: imageView.lastPoint.set(currentPoint);
                        imageView.startPoint.set(imageView.lastPoint);
                        imageView.mode = 1;
                        break;
                    // Moves without a prior down, or after mode was reset, are ignored.
                    case MotionEvent.ACTION_MOVE: if(imageView.mode == 1){
                        float deltaX = currentPoint.x - imageView.lastPoint.x;
                        float deltaY = currentPoint.y - imageView.lastPoint.y;
                        // Movement on an axis is dropped while the scaled image fits the view on
                        // that axis. Example: originalWidth 400 × currentScale 2 = 800 > viewWidth 600,
                        // so X moves apply. At currentScale 1, 400 ≤ 600, so X stays 0.
                        float fixTransX = (imageView.originalWidth * imageView.currentScale <= imageView.viewWidth) ? 0 : deltaX;
                        float fixTransY = (imageView.originalHeight * imageView.currentScale <= imageView.viewHeight) ? 0 : deltaY;
                        imageView.matrix.postTranslate(fixTransX, fixTransY);
                        imageView.fixTranslation();
                        // lastPoint moves with each event, so the next delta is measured from here
                        // and not from the start.
                        imageView.lastPoint.set(currentPoint.x, currentPoint.y);
                    }
                        break;
                    case MotionEvent.ACTION_UP: imageView.mode = 0;
                        // Example: down at (100,100) and up at (102,101) give differences 2 and 1,
                        // both under 3, so a click fires. Up at (104,100) gives 4, so there is no
                        // click.
                        int xDiff = (int) Math.abs(currentPoint.x - imageView.startPoint.x);
                        int yDiff = (int) Math.abs(currentPoint.y - imageView.startPoint.y);
                        if (xDiff < 3 && yDiff < 3)
                            imageView.performClick();
                        break;
                    // A second finger lifting ends the drag, so later moves do nothing until a new
                    // down.
                    case MotionEvent.ACTION_POINTER_UP: imageView.mode = 0;
                        break;
                }
                // The matrix is applied and redrawn after every event. Returning true consumes all
                // touches.
                imageView.setImageMatrix(imageView.matrix);
                imageView.invalidate();
                return true;
            case 4:
                // Dims the view while pressed and restores it on release.
                act = event.getAction();
                boolean handled = true;
                // 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL. Every other action
                // returns false and leaves alpha untouched.
                if (act == 0) {
                    view.setAlpha(0.7f);
                } else if (act == 1) {
                    view.setAlpha(1.0f);
                    PrettyDialog dialog = (PrettyDialog) this.target;
                    // The arrow animation plays only on release, and only while the dialog has
                    // iconAnimation set.
                    if (dialog.iconAnimation){
                        view.startAnimation(dialog.iconRotation);
                    }
                } else if (act == 3) {
                    view.setAlpha(1.0f);
                } else {
                    handled = false;
                }
                return handled;
            case 5:
                // The same loading-flag pattern as kinds 0, 2 and 6.
                return ((MFAgreementsListActivity) this.target).isLoading;
            case 6:
                return ((BLMyBookingsViewActivity) this.target).loadingInProgress;
            default:
                // A press inside the showing popup schedules the runnable; releasing cancels it.
                LongPressHost longPressHost = (LongPressHost) this.target;
                LongPressRunnable longPressRunnable = longPressHost.longPressRunnable;
                Handler handler = longPressHost.handler;
                act = event.getAction();
                int touchX = (int) event.getX();
                int touchY = (int) event.getY();
                if (act == 0 && longPressHost.popupWindow != null && longPressHost.popupWindow.isShowing()) {
                    // The bounds are exclusive at the top. For a 200 by 100 popup, (199,99) is
                    // inside and (200,50) is outside.
                    if (touchX >= 0 && touchX < longPressHost.popupWindow.getWidth() && touchY >= 0 && touchY < longPressHost.popupWindow.getHeight()) {
                        handler.postDelayed(longPressRunnable, 250L);
                    }
                }
                if (act == 1 || act == 3) {
                    // Releasing or cancelling before the 250 ms delay removes the pending runnable, so it never
                    // runs. Both paths return false, so normal view handling continues.
                    handler.removeCallbacks(longPressRunnable);
                }
                return false;
        }
    }
}
