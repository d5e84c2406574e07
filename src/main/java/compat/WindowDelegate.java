package compat;

import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ActionBarContextView;

import viewcompat.PropertyAnimator;

/**
 * The window side of a compat activity delegate: its sub-decor and the action mode it shows
 * (in a popup or in the bar's context view).
 */
public class WindowDelegate {
    public Window window;
    public ViewGroup subDecor;
    public Object actionMode;
    public ActionBarContextView actionModeView;
    public PopupWindow actionModePopup;
    public Runnable showActionModePopup;
    public PropertyAnimator fadeAnimation;
    public Runnable backCallbackRefresher;

    /** Lets the back callback follow whether an action mode is shown. */
    public void refreshBackCallback() {
        if (backCallbackRefresher != null) {
            backCallbackRefresher.run();
        }
    }
}
