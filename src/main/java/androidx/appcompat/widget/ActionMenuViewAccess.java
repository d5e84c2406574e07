package androidx.appcompat.widget;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Reaches ActionMenuView's package-private listeners (what its own menu callback does) for the
 * app's callback classes, which live outside the library's package.
 */
public final class ActionMenuViewAccess {
    private ActionMenuViewAccess() {
    }

    /** Hands the item to the menu view's click listener; false without one. */
    public static boolean dispatchMenuItemSelected(ActionMenuView menuView, MenuItem item) {
        return menuView.mOnMenuItemClickListener != null && menuView.mOnMenuItemClickListener.onMenuItemClick(item);
    }

    /** Tells the menu view's menu callback, if any, that the menu changed. */
    public static void forwardMenuChange(ActionMenuView menuView, MenuBuilder menu) {
        if (menuView.mMenuBuilderCallback != null) {
            menuView.mMenuBuilderCallback.onMenuModeChange(menu);
        }
    }
}
