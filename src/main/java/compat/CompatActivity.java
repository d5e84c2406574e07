/*
 * Window work goes through one ActivityDelegate, made on first use from getDelegate with this
 * activity as both host and AppCompat callback. Lifecycle calls reach the delegate after the
 * framework's own handling, except in onCreate, where the delegate runs first. Each setContentView
 * and addContentView first registers this activity as the decor view's lifecycle, view model store
 * and saved state owner. The home item navigates up through NavUtils, and action mode callbacks
 * are left to the delegate.
 */
package compat;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.view.ActionMode;
import androidx.core.app.NavUtils;
import androidx.fragment.app.FragmentManagerWrapper;
import androidx.fragment.app.FragmentHostActivity;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

import actionbar.ActionBarBase;

/**
 * The base of the app's activities that show a compat action bar or toolbar. Window work goes
 * through the activity's ActivityDelegate, which holds the action bar the activity shows.
 */
public class CompatActivity extends FragmentHostActivity implements AppCompatCallback {
    private ActivityDelegate delegate;

    /**
     * The delegate is made lazily because attachBaseContext can call this before onCreate, so
     * every path must use this getter and never read the field directly.
     */
    public ActivityDelegate getDelegate() {
        if (delegate == null) {
            delegate = new ActivityDelegate(this, this);
        }
        return delegate;
    }

    public ActionBarBase getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }

    /** The action bar, under the short name callers use. */
    public ActionBarBase n() {
        return getSupportActionBar();
    }

    /** The activity's fragment manager, under the short name callers use. */
    public FragmentManagerWrapper fragmentManager() {
        return new FragmentManagerWrapper(getSupportFragmentManager());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Whatever context the delegate returns becomes the activity's base context, not newBase
        // itself.
        super.attachBaseContext(getDelegate().attachBaseContext2(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view factory and the delegate's onCreate run before super.onCreate, so the delegate
        // is set up before the base class does its own creation work.
        ActivityDelegate delegate = getDelegate();
        delegate.installViewFactory();
        delegate.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setTheme(int resid) {
        super.setTheme(resid);
        getDelegate().setTheme(resid);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getDelegate().onPostCreate(savedInstanceState);
    }

    @Override
    public MenuInflater getMenuInflater() {
        return getDelegate().getMenuInflater();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The owners are set on the decor before content is added, so views in the new layout can
        // look up the lifecycle, view model store and saved state owners from it.
        initViewTreeOwners();
        getDelegate().setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        initViewTreeOwners();
        getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        initViewTreeOwners();
        getDelegate().setContentView(view, params);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        initViewTreeOwners();
        getDelegate().addContentView(view, params);
    }

    private void initViewTreeOwners() {
        View decor = getWindow().getDecorView();
        ViewTreeLifecycleOwner.set(decor, this);
        ViewTreeViewModelStoreOwner.set(decor, this);
        ViewTreeSavedStateRegistryOwner.set(decor, this);
    }

    @Override
    public <T extends View> T findViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getDelegate().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        getDelegate().onPostResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        getDelegate().onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The delegate's onDestroy tears down the held action bar, if any, before AppCompat's own
        // delegate.
        getDelegate().onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getDelegate().onSaveInstanceState(outState);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // This keeps the delegate's stored title and AppCompat's window title in step with the
        // activity's.
        getDelegate().setTitle(title);
    }

    @Override
    public void invalidateOptionsMenu() {
        // No super call here; the delegate alone rebuilds the options menu.
        getDelegate().invalidateOptionsMenu();
    }

    /** The home button of a bar that shows it as "up" navigates up. */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // The base class gets the item first; the home check is reached only when it declines.
        if (super.onMenuItemSelected(featureId, item)) {
            return true;
        }
        ActionBar actionBar = getSupportActionBar();
        // Home is routed up only when the bar shows it as up: with the DISPLAY_HOME_AS_UP bit set,
        // the & is non-zero and onSupportNavigateUp decides; without that bit this returns false.
        if (item.getItemId() == android.R.id.home && actionBar != null
                && (actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
            return onSupportNavigateUp();
        }
        return false;
    }

    public boolean onSupportNavigateUp() {
        // A null parent intent means no parent activity is declared, so false leaves the press
        // unhandled.
        if (NavUtils.getParentActivityIntent(this) != null) {
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return false;
    }

    /**
     * Both action mode hooks are empty, so the activity does not react to a mode starting or
     * finishing.
     */
    @Override
    public void onSupportActionModeStarted(ActionMode mode) {
    }

    @Override
    public void onSupportActionModeFinished(ActionMode mode) {
    }

    @Override
    public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
        // Returning null leaves starting the action mode to the delegate.
        return null;
    }
}
