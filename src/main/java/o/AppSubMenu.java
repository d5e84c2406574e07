package o;

import android.content.Context;

/**
 * A sub-menu: parentMenu is the menu it opens from, item the item that opens it.
 */
public class AppSubMenu extends AppMenu {
    public final AppMenu parentMenu;
    public final AppMenuItem item;

    public AppSubMenu(Context context, AppMenu parentMenu, AppMenuItem item) {
        super(context);
        this.parentMenu = parentMenu;
        this.item = item;
    }

    /** A sub-menu's root is the root of the menu it opens from. */
    @Override
    public AppMenu rootMenu() {
        return parentMenu.rootMenu();
    }
}
