package popup;

import android.widget.PopupWindow;

/**
 * Runs when the user keeps touching (or starts scrolling) a drop-down popup: the popup stops
 * making room for the soft keyboard so more of its list shows.
 */
public final class LongPressRunnable implements Runnable {
    public final LongPressHost host;

    public LongPressRunnable(LongPressHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        PopupWindow popupWindow = host.popupWindow;
        if (popupWindow != null && host.dropDownList != null && popupWindow.isShowing()) {
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            popupWindow.update();
        }
    }
}
