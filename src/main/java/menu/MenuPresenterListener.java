package menu;

/** Told when a menu of a panel closes and when one opens. */
public interface MenuPresenterListener {
    void updatePanelState(MenuModel menu, boolean allMenusAreClosing);

    boolean notifyMenuOpened(MenuModel menu);
}
