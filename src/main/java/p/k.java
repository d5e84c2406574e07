package p;

/**
 * An action menu presenter: n is its own menu, p the callback told of menus closing and
 * sub-menus opening, J the id of the item whose sub-menu is open.
 */
public class k {
    public o.l_2 n;
    public o.w_2 p;
    public int J;
}
