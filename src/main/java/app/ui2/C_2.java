package app.ui2;

import android.view.Window;

/**
 * An activity's compat delegate as its action menu callback sees it: w is the activity's window;
 * q tells the window callback that the action menu closed.
 */
public class C_2 {
    public final Window w;
    private boolean closingActionMenu;

    public C_2(Window window) {
        this.w = window;
    }

    public void q(o.AppMenu menu) {
        if (closingActionMenu) {
            return;
        }
        closingActionMenu = true;
        Window.Callback callback = w.getCallback();
        if (callback != null) {
            callback.onPanelClosed(108, menu);
        }
        closingActionMenu = false;
    }
}
