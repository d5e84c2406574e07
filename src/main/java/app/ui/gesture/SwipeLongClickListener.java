/*
 * Forwards a long press on a closed SwipeLayout inside an AdapterView to that list's item
 * long-click handling. It finds the row's position and id and calls AbsListView's performLongPress
 * through reflection. If that call throws, it invokes the item long-click listener itself and
 * plays haptic feedback when the listener reports the press as handled.
 */
package app.ui.gesture;

import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.albelix.swipe.SwipeLayout;

import java.lang.reflect.Method;

public final class SwipeLongClickListener implements View.OnLongClickListener {
    public final SwipeLayout swipeLayout;

    public SwipeLongClickListener(SwipeLayout swipeLayout) {
        this.swipeLayout = swipeLayout;
    }

    @Override
    public final boolean onLongClick(View v) {
        SwipeLayout.DragEdge dragEdge = SwipeLayout.DEFAULT_DRAG_EDGE;

        // Only a closed swipe row passes the press on; with any other open status the press is
        // just consumed.
        if (swipeLayout.getOpenStatus() == SwipeLayout.OpenStatus.Close) {
            ViewParent parent = swipeLayout.getParent();
            if (parent instanceof AdapterView) {
                AdapterView parentView = (AdapterView) parent;
                int position = parentView.getPositionForView(swipeLayout);
                // -1 is AdapterView.INVALID_POSITION, which is returned when the layout is not a
                // current child of the list.
                if (position != -1) {
                    long id = parentView.getItemIdAtPosition(position);
                    try {
                        // Invoke the list's hidden long-press handling so item long-click listeners still fire.
                        Method performLongPress = AbsListView.class.getDeclaredMethod("performLongPress", View.class, Integer.TYPE, Long.TYPE);
                        performLongPress.setAccessible(true);
                        boolean handled = (Boolean) performLongPress.invoke(parentView, swipeLayout, position, id);
                    } catch (Exception ex) {

                        ex.printStackTrace();
                        boolean handled = false;
                        if (parentView.getOnItemLongClickListener() != null) {
                            handled = parentView.getOnItemLongClickListener().onItemLongClick(parentView, swipeLayout, position, id);

                            if (handled) {
                                parentView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                            }
                        }
                    }
                }
            }
        }
        // Returns true on every path, so the long click is always consumed.
        return true;
    }
}
