package o;

import android.view.MenuItem;

/**
 * A menu item under the short name the app's files use; e is its item id.
 */
public abstract class n_2 implements MenuItem {
    public int e;

    @Override
    public int getItemId() {
        return e;
    }
}
