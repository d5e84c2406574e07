package app.navigation;

import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the state the copied library branch of app.api.base.CallbackAdapter.onApplyInsets works
 * on (a navigation menu's presenter: the top inset last applied, the header layout, whether the
 * menu is drawn behind the status bar, and the menu view); the served library keeps its own.
 */
public class MenuPresenter {
    public int topInset;
    public ViewGroup headerLayout;
    public boolean behindStatusBar;
    public View menuView;
}
