package app.menu;

/** Hears when a menu presenter opens a sub menu or closes a menu. */
public interface MenuPresenterCallback {
    /** Returns true when the sub menu was handled. */
    boolean onOpenSubMenu(MenuModel menu);

    void onCloseMenu(MenuModel menu, boolean allMenusAreClosing);
}
