/*
 * Routes gestures to a target chosen by mode: mode 0 treats target as a SwipeLayout, while taps in
 * other modes and long presses in mode 1 treat it as a banner TileViewHolder. A mode 1 long press
 * halts the banner's auto-scroll, disables paging and sets the holder's dragging flag. A tap opens
 * the tile's linked module only while that flag is false, so the two gestures interact through
 * state held on the holder. On swipe rows, a tap on the surface closes the layout when
 * clickToClose is set.
 */
package app.ui.gesture;

import app.dispatch2.BannerFragment;
import app.dispatch2.HomeScreenFragment;
import app.dispatch2.TileViewHolder;
import app.scheduling.IndexedCallback;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager2.widget.ViewPager2;

import com.albelix.home.HomeTile;
import com.albelix.swipe.SwipeLayout;

public final class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final int mode;
    public final Object target;

    public TouchGestureListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Mode 0 consumes double taps without acting on them; other modes return the base result,
        // which is false.
        switch (mode) {
            default:
                return super.onDoubleTap(e);
            case 0:
                SwipeLayout swipeLayout = (SwipeLayout) target;
                SwipeLayout.DragEdge dragEdge = SwipeLayout.DEFAULT_DRAG_EDGE;
                break;
        }

        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        switch (mode) {
            default:
                super.onLongPress(e);
                break;
            case 1:
                TileViewHolder holder = (TileViewHolder) target;
                BannerFragment fragment = (BannerFragment) holder.adapter.fragment;
                if (fragment != null) {
                    // Stop the banner's auto-scroll and paging while the tile is held.
                    fragment.autoScrolling = false;
                    // Removing autoScrollTask from the handler also cancels a scroll that is
                    // already posted, on top of clearing the flag.
                    fragment.handler.removeCallbacks(fragment.autoScrollTask);
                    ViewPager2 viewPager = fragment.bannerPager;
                    if (viewPager != null) {
                        viewPager.setUserInputEnabled(false);
                    }
                    holder.dragging = true;
                }
                break;
        }
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        switch (mode) {
            default: {
                TileViewHolder item = (TileViewHolder) target;

                // A tap that ends a long press on this tile is ignored for as long as dragging
                // stays true.
                if (!item.dragging) {
                    IndexedCallback indexedCallback = (IndexedCallback) item.adapter.clickCallback;
                    if (indexedCallback != null) {
                        HomeTile tile = item.tile;
                        BannerFragment bannerFragment = (BannerFragment) indexedCallback.fragment;
                        if (bannerFragment.homeCallback != null) {
                            bannerFragment.autoScrolling = false;
                            bannerFragment.handler.removeCallbacks(bannerFragment.autoScrollTask);
                            HomeScreenFragment homeFragment = (HomeScreenFragment) bannerFragment.homeCallback.fragment;
                            // Auto-scroll stops on any tap once homeCallback is set, even when the
                            // tile has no linked module to open.
                            if (tile != null && tile.getLinkedModule() != null) {
                                homeFragment.prepareAndOpenTile(tile);
                            }
                        }
                    }
                }
                return true;
            }
            case 0:
                SwipeLayout swipeLayout = (SwipeLayout) target;
                if (swipeLayout.clickToClose) {
                    if (swipeLayout.isTouchOnSurface(e)) {
                        swipeLayout.close(true, true);
                    }
                }
                // SimpleOnGestureListener returns false here, so mode 0 taps are not consumed.
                return super.onSingleTapUp(e);
        }

    }
}
