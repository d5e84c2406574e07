package o;

/**
 * A menu presenter's callback: onCloseMenu is told a menu closed, onOpenSubMenu that a
 * sub-menu opens (true when the callback handled it).
 */
public interface MenuPresenterCallback {

    void onCloseMenu(AppMenu menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(AppMenu subMenu);
}
