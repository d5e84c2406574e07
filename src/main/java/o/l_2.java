package o;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * A menu under the short name the app's files use: k is its root menu, c closes it.
 */
public class l_2 extends MenuBuilder {

    public l_2(Context context) {
        super(context);
    }

    /** The root menu; a plain menu is its own root. */
    public l_2 k() {
        return this;
    }

    public void c(boolean allMenusAreClosing) {
        close(allMenusAreClosing);
    }
}
