package support;

import androidx.appcompat.app.ActionBar;

/**
 * A screen's support action bar: show() shows it, setHomeAsUpEnabled(enabled) turns the
 * home-as-up arrow on or off.
 */
public final class ScreenActionBar {
    public final ActionBar actionBar;

    public ScreenActionBar(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void show() {
        actionBar.show();
    }

    public void setHomeAsUpEnabled(boolean enabled) {
        actionBar.setDisplayHomeAsUpEnabled(enabled);
    }
}
