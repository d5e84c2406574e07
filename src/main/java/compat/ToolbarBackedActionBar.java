package compat;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import actionbar.ActionBarBase;

/**
 * An action bar that a toolbar in the activity's layout backs: the toolbar shows the title,
 * navigation button and options menu.
 */
public class ToolbarBackedActionBar extends ActionBarBase {
    /** The bar that builds the toolbar's options menu. */
    public final ActionBar menuCallback;

    public ToolbarBackedActionBar(Toolbar toolbar, CharSequence title, ActivityDelegate.WindowCallback windowCallback) {
        super(toolbarBar(toolbar, windowCallback));
        this.menuCallback = inner;
        inner.setWindowTitle(title);
    }

    private static ActionBar toolbarBar(Toolbar toolbar, ActivityDelegate.WindowCallback windowCallback) {
        windowCallback.delegate.real.setSupportActionBar(toolbar);
        return windowCallback.delegate.real.getSupportActionBar();
    }
}
