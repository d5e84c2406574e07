/*
 * Wraps another AppCompat action bar and passes each overridden call to it unchanged. The visible
 * bar can then be the window decor's or a toolbar's while the app keeps holding this one object.
 * Setters hand their arguments straight to inner, and getters return inner's answer, so this class
 * keeps no state of its own. The extra title and subtitle methods (setActionTitle, C, A) reach the
 * same inner setters that setTitle and setSubtitle use.
 */
package actionbar;

import androidx.appcompat.app.ActionBar;

/**
 * The action bar an activity of the app shows: it hands every call on to the AppCompat action bar
 * it holds (the window decor's or a toolbar's), so the app can tell them apart and replace one
 * with the other.
 */
public class ActionBarBase extends ActionBar {
    /**
     * The bar that every call lands on. It is protected and not final, so a subclass may point it
     * at another bar. Nothing in this class copies anything across, so titles, tabs, listeners and
     * display options set before such a swap stay on the old bar.
     */
    protected ActionBar inner;

    public ActionBarBase(ActionBar inner) {
        // The argument is stored without a check. If inner is null, every forwarded call throws a
        // NullPointerException, so a real bar must be passed in before first use.
        this.inner = inner;
    }

    /** Sets the title the bar shows. */
    public void setActionTitle(CharSequence title) {
        // This reaches the same inner setTitle as setTitle(CharSequence) and C, so the three can
        // be used interchangeably and whichever ran last decides the title shown.
        inner.setTitle(title);
    }

    /** Sets the title the bar shows, under the short name callers use. */
    public void C(CharSequence title) {
        inner.setTitle(title);
    }

    /** Sets the subtitle the bar shows under the title, under the short name callers use. */
    public void A(CharSequence subtitle) {
        inner.setSubtitle(subtitle);
    }

    /** Called when the activity drops this bar for another; the base holds nothing to release. */
    public void onDestroy() {
    }

    /**
     * The custom view only appears while the display options include the show-custom flag, which
     * setDisplayShowCustomEnabled turns on through inner.
     */
    @Override
    public void setCustomView(android.view.View a0) {
        inner.setCustomView(a0);
    }

    @Override
    public void setCustomView(android.view.View a0, ActionBar.LayoutParams a1) {
        // The layout params travel with the view to inner, which uses them to place the view
        // inside the bar.
        inner.setCustomView(a0, a1);
    }

    @Override
    public void setCustomView(int a0) {
        // Here the int is a layout resource id, and inflating it is left to inner.
        inner.setCustomView(a0);
    }

    @Override
    public void setIcon(int a0) {
        // The int is a drawable resource id, and inner resolves it.
        inner.setIcon(a0);
    }

    @Override
    public void setIcon(android.graphics.drawable.Drawable a0) {
        inner.setIcon(a0);
    }

    @Override
    public void setLogo(int a0) {
        inner.setLogo(a0);
    }

    @Override
    public void setLogo(android.graphics.drawable.Drawable a0) {
        inner.setLogo(a0);
    }

    /**
     * The adapter and listener only take effect while inner is in list navigation mode, which
     * setNavigationMode also leaves to inner.
     */
    @Override
    public void setListNavigationCallbacks(android.widget.SpinnerAdapter a0, ActionBar.OnNavigationListener a1) {
        inner.setListNavigationCallbacks(a0, a1);
    }

    @Override
    public void setSelectedNavigationItem(int a0) {
        inner.setSelectedNavigationItem(a0);
    }

    @Override
    public int getSelectedNavigationIndex() {
        return inner.getSelectedNavigationIndex();
    }

    @Override
    public int getNavigationItemCount() {
        return inner.getNavigationItemCount();
    }

    @Override
    public void setTitle(java.lang.CharSequence a0) {
        inner.setTitle(a0);
    }

    @Override
    public void setTitle(int a0) {
        // The int is a string resource id, and inner looks it up.
        inner.setTitle(a0);
    }

    @Override
    public void setSubtitle(java.lang.CharSequence a0) {
        inner.setSubtitle(a0);
    }

    @Override
    public void setSubtitle(int a0) {
        inner.setSubtitle(a0);
    }

    @Override
    public void setDisplayOptions(int a0) {
        // Replaces every option bit at once, so any flag missing from a0 is switched off. The
        // single-flag setters below change only their own bit.
        inner.setDisplayOptions(a0);
    }

    @Override
    public void setDisplayOptions(int a0, int a1) {
        // Only the bits in the mask a1 change: the result is (current & ~a1) | (a0 & a1). For
        // example, with current options 12 (home-as-up 4 plus show-title 8), a0 = 8 and a1 = 12
        // gives 8: title on, up arrow off.
        inner.setDisplayOptions(a0, a1);
    }

    @Override
    public void setDisplayUseLogoEnabled(boolean a0) {
        inner.setDisplayUseLogoEnabled(a0);
    }

    @Override
    public void setDisplayShowHomeEnabled(boolean a0) {
        inner.setDisplayShowHomeEnabled(a0);
    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean a0) {
        inner.setDisplayHomeAsUpEnabled(a0);
    }

    @Override
    public void setDisplayShowTitleEnabled(boolean a0) {
        inner.setDisplayShowTitleEnabled(a0);
    }

    @Override
    public void setDisplayShowCustomEnabled(boolean a0) {
        inner.setDisplayShowCustomEnabled(a0);
    }

    @Override
    public void setBackgroundDrawable(android.graphics.drawable.Drawable a0) {
        inner.setBackgroundDrawable(a0);
    }

    @Override
    public void setStackedBackgroundDrawable(android.graphics.drawable.Drawable a0) {
        inner.setStackedBackgroundDrawable(a0);
    }

    @Override
    public void setSplitBackgroundDrawable(android.graphics.drawable.Drawable a0) {
        inner.setSplitBackgroundDrawable(a0);
    }

    @Override
    public android.view.View getCustomView() {
        return inner.getCustomView();
    }

    @Override
    public java.lang.CharSequence getTitle() {
        return inner.getTitle();
    }

    @Override
    public java.lang.CharSequence getSubtitle() {
        return inner.getSubtitle();
    }

    @Override
    public int getNavigationMode() {
        // The mode comes from inner, so after a swap of inner it reports the new bar's mode.
        return inner.getNavigationMode();
    }

    @Override
    public void setNavigationMode(int a0) {
        inner.setNavigationMode(a0);
    }

    @Override
    public int getDisplayOptions() {
        return inner.getDisplayOptions();
    }

    @Override
    public ActionBar.Tab newTab() {
        // Tabs are created by inner, so the same Tab object can be passed back to addTab,
        // selectTab and removeTab here, which also go to inner.
        return inner.newTab();
    }

    @Override
    public void addTab(ActionBar.Tab a0) {
        inner.addTab(a0);
    }

    @Override
    public void addTab(ActionBar.Tab a0, boolean a1) {
        inner.addTab(a0, a1);
    }

    @Override
    public void addTab(ActionBar.Tab a0, int a1) {
        inner.addTab(a0, a1);
    }

    @Override
    public void addTab(ActionBar.Tab a0, int a1, boolean a2) {
        // Position a1 and the selected flag a2 pass through as given, so any range check on the
        // position happens in inner.
        inner.addTab(a0, a1, a2);
    }

    @Override
    public void removeTab(ActionBar.Tab a0) {
        inner.removeTab(a0);
    }

    @Override
    public void removeTabAt(int a0) {
        inner.removeTabAt(a0);
    }

    @Override
    public void removeAllTabs() {
        inner.removeAllTabs();
    }

    @Override
    public void selectTab(ActionBar.Tab a0) {
        inner.selectTab(a0);
    }

    @Override
    public ActionBar.Tab getSelectedTab() {
        return inner.getSelectedTab();
    }

    @Override
    public ActionBar.Tab getTabAt(int a0) {
        return inner.getTabAt(a0);
    }

    @Override
    public int getTabCount() {
        return inner.getTabCount();
    }

    @Override
    public int getHeight() {
        // The height is the drawn bar's, read from inner, since this wrapper has no view of its
        // own.
        return inner.getHeight();
    }

    @Override
    public void show() {
        // Showing and hiding act on inner, so isShowing reports inner's own state right after
        // these calls.
        inner.show();
    }

    @Override
    public void hide() {
        inner.hide();
    }

    @Override
    public boolean isShowing() {
        return inner.isShowing();
    }

    @Override
    public void addOnMenuVisibilityListener(ActionBar.OnMenuVisibilityListener a0) {
        inner.addOnMenuVisibilityListener(a0);
    }

    @Override
    public void removeOnMenuVisibilityListener(ActionBar.OnMenuVisibilityListener a0) {
        inner.removeOnMenuVisibilityListener(a0);
    }

    @Override
    public void setHomeButtonEnabled(boolean a0) {
        inner.setHomeButtonEnabled(a0);
    }

    @Override
    public android.content.Context getThemedContext() {
        return inner.getThemedContext();
    }

    @Override
    public boolean isTitleTruncated() {
        return inner.isTitleTruncated();
    }

    @Override
    public void setHomeAsUpIndicator(android.graphics.drawable.Drawable a0) {
        inner.setHomeAsUpIndicator(a0);
    }

    @Override
    public void setHomeAsUpIndicator(int a0) {
        inner.setHomeAsUpIndicator(a0);
    }

    @Override
    public void setHomeActionContentDescription(java.lang.CharSequence a0) {
        inner.setHomeActionContentDescription(a0);
    }

    @Override
    public void setHomeActionContentDescription(int a0) {
        inner.setHomeActionContentDescription(a0);
    }

    @Override
    public void setHideOnContentScrollEnabled(boolean a0) {
        // Whether content scrolling hides the bar is inner's setting, as are the hide offset
        // values read and written below.
        inner.setHideOnContentScrollEnabled(a0);
    }

    @Override
    public boolean isHideOnContentScrollEnabled() {
        return inner.isHideOnContentScrollEnabled();
    }

    @Override
    public int getHideOffset() {
        return inner.getHideOffset();
    }

    @Override
    public void setHideOffset(int a0) {
        inner.setHideOffset(a0);
    }

    @Override
    public void setElevation(float a0) {
        inner.setElevation(a0);
    }

    @Override
    public float getElevation() {
        return inner.getElevation();
    }

    @Override
    public void setDefaultDisplayHomeAsUpEnabled(boolean a0) {
        inner.setDefaultDisplayHomeAsUpEnabled(a0);
    }

    @Override
    public void setShowHideAnimationEnabled(boolean a0) {
        inner.setShowHideAnimationEnabled(a0);
    }

    /**
     * This must reach inner so the drawn bar can adjust to the new configuration.
     */
    @Override
    public void onConfigurationChanged(android.content.res.Configuration a0) {
        inner.onConfigurationChanged(a0);
    }

    @Override
    public void dispatchMenuVisibilityChanged(boolean a0) {
        inner.dispatchMenuVisibilityChanged(a0);
    }

    @Override
    public androidx.appcompat.view.ActionMode startActionMode(androidx.appcompat.view.ActionMode.Callback a0) {
        // The mode inner returns is handed back unchanged.
        return inner.startActionMode(a0);
    }

    @Override
    public boolean openOptionsMenu() {
        // Each boolean from these menu and key methods is inner's own answer, so a caller learns
        // whether inner handled the request.
        return inner.openOptionsMenu();
    }

    @Override
    public boolean closeOptionsMenu() {
        return inner.closeOptionsMenu();
    }

    @Override
    public boolean invalidateOptionsMenu() {
        return inner.invalidateOptionsMenu();
    }

    @Override
    public boolean onMenuKeyEvent(android.view.KeyEvent a0) {
        return inner.onMenuKeyEvent(a0);
    }

    @Override
    public boolean onKeyShortcut(int a0, android.view.KeyEvent a1) {
        return inner.onKeyShortcut(a0, a1);
    }

    @Override
    public boolean collapseActionView() {
        return inner.collapseActionView();
    }

    @Override
    public void setWindowTitle(java.lang.CharSequence a0) {
        // The window title goes to inner, which is separate from the title that setTitle shows in
        // the bar.
        inner.setWindowTitle(a0);
    }
}
