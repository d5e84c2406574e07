package p;

/**
 * An action menu presenter: n is its own menu, p the callback told of menus closing and
 * sub-menus opening, J the id of the item whose sub-menu is open.
 */
public class ActionMenuPresenter {
    public o.AppMenu menu;
    public o.MenuPresenterCallback callback;
    public int openSubMenuId;
}
