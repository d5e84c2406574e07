package menu;

import android.view.Menu;

/** A menu of the action bar or a panel; a submenu knows the menu it hangs from (its root). */
public interface MenuModel extends Menu {
    MenuModel getRootMenu();
}
