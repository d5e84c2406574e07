package o;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * A menu under the short name the app's files use: rootMenu is its root menu, closeMenu closes
 * it.
 */
public class AppMenu extends MenuBuilder {

    public AppMenu(Context context) {
        super(context);
    }

    /** The root menu; a plain menu is its own root. */
    public AppMenu rootMenu() {
        return this;
    }

    public void closeMenu(boolean allMenusAreClosing) {
        close(allMenusAreClosing);
    }
}
