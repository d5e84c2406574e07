package app.menu;

import android.widget.PopupWindow;

/** A menu shown in a popup window. */
public class PopupMenuHolder {
    public PopupWindow window;

    public PopupMenuHolder(PopupWindow window) {
        this.window = window;
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }
}
