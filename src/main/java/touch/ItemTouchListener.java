package touch;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list's item touch listener under the name the app's files use: a touch the listener took over
 * goes to onTouchEvent(event); requests to stop intercepting are ignored.
 */
public interface ItemTouchListener extends RecyclerView.OnItemTouchListener {

    void onTouchEvent(MotionEvent event);

    @Override
    default void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        onTouchEvent(event);
    }

    @Override
    default void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
