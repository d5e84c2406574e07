/*
 * Switches the shop host's tabs. It replaces the contents of the bradalor_container view with the
 * fragment tied to the selected menu item. The caller supplies the three fragments, and each
 * selection reuses them, so returning to a tab shows the same instance. Unknown item ids return
 * false, which tells the bottom navigation not to mark that item selected. shown is set only after
 * a replace is committed.
 */
package navigation;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManagerWrapper;
import androidx.fragment.app.TransactionBuilder;

import com.albelix.myfitapplib.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The tab listener of the shop host screen: the home, list and discover tabs each show their
 * fragment in the host's container, through the activity's fragment manager.
 */
public final class BezierCurve implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final Object host;
    public final Fragment homeFragment;
    public final Fragment listFragment;
    public final Fragment discoverFragment;
    public final FragmentManagerWrapper manager;
    /**
     * Becomes true on the first handled selection and is never cleared here.
     */
    public boolean shown;

    public BezierCurve(Object host, Fragment homeFragment, Fragment listFragment, Fragment discoverFragment,
                       FragmentManagerWrapper manager, boolean shown) {
        this.host = host;
        this.homeFragment = homeFragment;
        this.listFragment = listFragment;
        this.discoverFragment = discoverFragment;
        this.manager = manager;
        this.shown = shown;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Fragment fragment;
        int id = item.getItemId();
        if (id == R.id.shop_home) {
            fragment = homeFragment;
        } else if (id == R.id.bradalor_list) {
            fragment = listFragment;
        } else if (id == R.id.discover) {
            fragment = discoverFragment;
        } else {
            // The item is not one of the three tabs, so no transaction runs and shown keeps its
            // value.
            return false;
        }
        // No tag is given to the fragment.
        new TransactionBuilder(manager).replace(R.id.bradalor_container, fragment, null).commit();
        shown = true;
        return true;
    }
}
