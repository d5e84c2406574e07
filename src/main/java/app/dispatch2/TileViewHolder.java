/*
 * Binds one home tile view and feeds its touches to a GestureDetector with a TouchGestureListener.
 * When a drag ends on finger up or cancel, it clears dragging, re-enables user input on the banner
 * pager and restarts auto-scroll through the adapter's BannerFragment.
 */
package app.dispatch2;

import com.albelix.myfitapplib.R;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.adapter.MixedItemAdapter;
import app.ui.base.ViewHolderBase;
import app.ui.gesture.TouchGestureListener;

import com.albelix.home.HomeTile;

public final class TileViewHolder extends ViewHolderBase implements View.OnTouchListener {

    public final MixedItemAdapter adapter;

    public final ImageView image;

    public HomeTile tile;

    public final GestureDetector gestureDetector;

    public boolean dragging = false;

    public TileViewHolder(final MixedItemAdapter adapter, final View view) {
        super(view);

        this.adapter = adapter;

        image = view.findViewById(R.id.image);

        view.setOnTouchListener(this);

        // The detector is created with the adapter's context and a listener bound to this holder.
        gestureDetector = new GestureDetector(adapter.context, new TouchGestureListener(1, this));

    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Every event reaches the detector first, so it sees the whole gesture, including the
        // final up or cancel.
        gestureDetector.onTouchEvent(motionEvent);

        if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            // The pager is restored only after a drag. A plain tap or cancel with dragging false
            // changes nothing.
            if (dragging) {
                dragging = false;
                BannerFragment bannerFragment;
                // The adapter's fragment is expected to be a BannerFragment. When it is null, the
                // pager and auto-scroll are left alone.
                if ((bannerFragment = (BannerFragment) adapter.fragment) != null) {
                    if (bannerFragment.bannerPager != null) {
                        bannerFragment.bannerPager.setUserInputEnabled(true);
                    }
                    bannerFragment.startAutoScrollIfNeeded();
                }
            }
            return true;
        }

        // Returning true for every event consumes the down event as well, which Android needs to
        // keep sending this view the rest of the gesture.
        return true;
    }
}
