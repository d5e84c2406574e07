package p;

/**
 * An action menu presenter: menu is its own menu, callback the callback told of menus
 * closing and sub-menus opening, openSubMenuId the id of the item whose sub-menu is open.
 */
public class ActionMenuPresenter {
    public o.AppMenu menu;
    public o.MenuPresenterCallback callback;
    public int openSubMenuId;
}
