package app.ui2;

import android.view.Menu;
import android.view.Window;

/**
 * The panels of a compat activity's window: which panels exist, whether the window has an action
 * bar, and whether the delegate is destroyed. Closing an open panel tells the window callback
 * when asked to; a destroyed delegate tells nobody.
 */
public class CompatDelegate {
    public final Window window;
    public PanelState[] panels;
    public boolean hasActionBar;
    public boolean destroyed;

    public CompatDelegate(Window window) {
        this.window = window;
    }

    public void closePanel(PanelState panel, boolean doCallback) {
        if (panel.isOpen) {
            panel.isOpen = false;
            if (doCallback) {
                callOnPanelClosed(panel.featureId, panel, null);
            }
        }
    }

    /** A null menu is taken from the panel; a panel that is still open is not reported. */
    public void callOnPanelClosed(int featureId, PanelState panel, Menu menu) {
        if (menu == null && panel != null) {
            menu = panel.menu;
        }
        if (panel != null && panel.isOpen) {
            return;
        }
        if (!destroyed) {
            Window.Callback callback = window.getCallback();
            if (callback != null) {
                callback.onPanelClosed(featureId, menu);
            }
        }
    }
}
