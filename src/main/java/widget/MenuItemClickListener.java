package widget;

import android.view.MenuItem;

/** Told when an item of a toolbar's menu is clicked. */
public interface MenuItemClickListener {
    boolean onMenuItemClick(MenuItem item);
}
