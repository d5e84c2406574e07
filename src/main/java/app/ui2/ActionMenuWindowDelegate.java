package app.ui2;

import android.view.Window;

/**
 * An activity's compat delegate as its action menu callback sees it: window is the activity's
 * window; notifyActionMenuClosed tells the window callback that the action menu closed.
 */
public class ActionMenuWindowDelegate {
    public final Window window;
    private boolean closingActionMenu;

    public ActionMenuWindowDelegate(Window window) {
        this.window = window;
    }

    public void notifyActionMenuClosed(o.AppMenu menu) {
        if (closingActionMenu) {
            return;
        }
        closingActionMenu = true;
        Window.Callback callback = window.getCallback();
        if (callback != null) {
            callback.onPanelClosed(108, menu);
        }
        closingActionMenu = false;
    }
}
