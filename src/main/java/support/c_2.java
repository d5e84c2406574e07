package support;

import androidx.appcompat.app.ActionBar;

/** A screen's support action bar: x() shows it, u(enabled) turns the home-as-up arrow on or off. */
public final class c_2 {
    public final ActionBar actionBar;

    public c_2(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void x() {
        actionBar.show();
    }

    public void u(boolean enabled) {
        actionBar.setDisplayHomeAsUpEnabled(enabled);
    }
}
