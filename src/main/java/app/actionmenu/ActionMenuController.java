package app.actionmenu;

import app.menu.PopupMenuHolder;

/**
 * Presents an action menu: the overflow popup and the popup of an action button's sub menu
 * (actionButtonPopup, null while none is open).
 */
public class ActionMenuController {
    public PopupMenuHolder overflowPopup;
    public PopupMenuHolder actionButtonPopup;

    /** Dismisses the overflow popup; returns whether one was showing. */
    public boolean hideOverflowMenu() {
        PopupMenuHolder popup = overflowPopup;
        if (popup != null && popup.isShowing()) {
            popup.window.dismiss();
            return true;
        }
        return false;
    }
}
