package menu;

import android.view.MenuItem;

/** Told when an item of a menu is selected and when a menu changes. */
public interface MenuModelCallback {
    boolean dispatchMenuItemSelected(MenuModel menu, MenuItem item);

    void forwardMenuChange(MenuModel menu);
}
