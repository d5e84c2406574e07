package widget;

import android.view.MenuItem;

/** Told when an item of an action menu is clicked. */
public interface ActionMenuItemListener {
    boolean onMenuItemClick(MenuItem item);
}
