package app.ui2;

import android.view.Window;

import androidx.appcompat.widget.ActionMenuView;

/**
 * An action bar that a toolbar backs: its window callback hears the bar's menus open and close,
 * and decorToolbar is the toolbar it wraps, whose menu view shows the bar's actions.
 */
public class ActivityHolder {
    public final Window.Callback windowCallback;
    public final DecorToolbar decorToolbar;

    public ActivityHolder(Window.Callback windowCallback, DecorToolbar decorToolbar) {
        this.windowCallback = windowCallback;
        this.decorToolbar = decorToolbar;
    }

    /** The toolbar an action bar wraps. */
    public static final class DecorToolbar {
        public final MenuToolbar toolbar;

        public DecorToolbar(MenuToolbar toolbar) {
            this.toolbar = toolbar;
        }
    }

    /** A toolbar's menu part: the menu view that shows its actions (null until it has a menu). */
    public static final class MenuToolbar {
        public ActionMenuView menuView;
    }
}
