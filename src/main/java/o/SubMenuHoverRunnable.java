package o;

/**
 * Posted after a hovered item of a cascading popup: closes the menu shown after the item's menu
 * (when there is one), then opens the item's sub-menu when the item is enabled and has one.
 */
public final class SubMenuHoverRunnable implements Runnable {
    public final Object owner;
    public final CascadingMenuInfo next;
    public final AppMenuItem item;
    public final AppMenu menu;

    public SubMenuHoverRunnable(Object owner, CascadingMenuInfo next, AppMenuItem item, AppMenu menu) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (next != null) {
            next.menu.closeMenu(false);
        }
        if (item.isEnabled() && item.hasSubMenu()) {
            menu.performItemAction(item, 4);
        }
    }
}
