package o;

/**
 * Posted after a hovered item of a cascading popup: closes the menu shown after the item's menu
 * (when there is one), then opens the item's sub-menu when the item is enabled and has one.
 */
public final class d_2 implements Runnable {
    public final Object owner;
    public final e next;
    public final n_2 item;
    public final l_2 menu;

    public d_2(Object owner, e next, n_2 item, l_2 menu) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
        if (next != null) {
            next.b.c(false);
        }
        if (item.isEnabled() && item.hasSubMenu()) {
            menu.performItemAction(item, 4);
        }
    }
}
