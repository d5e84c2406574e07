/*
 * Scroll callback for a RecyclerView that keeps a position given at construction. Its overridden
 * onScrollStateChanged and onScrolled bodies are empty, so scroll events have no effect here.
 */
package app.booking2;

import androidx.recyclerview.widget.RecyclerView;

import app.scroll.ScrollCallback;
import com.albelix.utils.BaseActivity;

public final class RecyclerScrollListener extends ScrollCallback {
    /**
     * Set once from the constructor; the activity argument is not stored anywhere.
     */
    public final int position;

    public RecyclerScrollListener(final BaseActivity activity, final int position) {
        this.position = position;
    }

    private final void onScrollXChanged(final RecyclerView recyclerView, final int dx, final int dy) {

    }

    private final void onScrollYChanged(final RecyclerView recyclerView, final int dx, final int dy) {

    }

    /**
     * RecyclerView calls this when scrolling starts, settles or is dragged, and nothing happens
     * here.
     */
    @Override
    public final void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
    }

    @Override
    public final void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
    }

    private final void onScrollSettled(final RecyclerView recyclerView, final int dx, final int dy) {

    }

    private final void onScrollFlung(final RecyclerView recyclerView, final int dx, final int dy) {

    }

    private final void onScrollIdle(final RecyclerView recyclerView, final int newState) {

    }

    private final void onScrollDragged(final RecyclerView recyclerView, final int newState) {

    }

    private final void onScrollEnd(final RecyclerView recyclerView, final int newState) {

    }

    private final void onScrollStart(final RecyclerView recyclerView, final int newState) {

    }
}
