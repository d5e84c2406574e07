package o;

import android.view.MenuItem;

/**
 * A menu item under the short name the app's files use; itemId is its item id.
 */
public abstract class AppMenuItem implements MenuItem {
    public int itemId;

    @Override
    public int getItemId() {
        return itemId;
    }
}
