package o;

/**
 * A menu presenter's callback: b is told a menu closed, n that a sub-menu opens (true when the
 * callback handled it).
 */
public interface MenuPresenterCallback {

    void onCloseMenu(AppMenu menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(AppMenu subMenu);
}
