package o;

/**
 * One open menu of a cascading popup: menu is the menu shown.
 */
public class CascadingMenuInfo {
    public final AppMenu menu;

    public CascadingMenuInfo(AppMenu menu) {
        this.menu = menu;
    }
}
