package p;

import android.view.MenuItem;

import o.AppMenu;
import o.AppMenuItem;

/**
 * A menu item hover listener: h is told the pointer entered an item, c that it left one.
 */
public interface MenuItemHoverListener {

    void onItemHoverEnter(AppMenu menu, AppMenuItem item);

    void onItemHoverExit(AppMenu menu, MenuItem item);
}
