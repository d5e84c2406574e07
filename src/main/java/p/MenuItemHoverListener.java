package p;

import android.view.MenuItem;

import o.AppMenu;
import o.AppMenuItem;

/**
 * A menu item hover listener: onItemHoverEnter is told the pointer entered an item,
 * onItemHoverExit that it left one.
 */
public interface MenuItemHoverListener {

    void onItemHoverEnter(AppMenu menu, AppMenuItem item);

    void onItemHoverExit(AppMenu menu, MenuItem item);
}
