package app.ui2;

import android.content.Context;

import androidx.appcompat.widget.ActionMenuView;

import menu.MenuModelCallback;
import widget.ActionMenuItemListener;

/** Holds the state the copied library branch of ActionDelegate works on; the served library keeps its own. */
public class ActionMenuViewState extends ActionMenuView {
    /** Told when an item of this menu view is clicked; told when its menu changes. */
    public ActionMenuItemListener mOnMenuItemClickListener;
    public MenuModelCallback mMenuBuilderCallback;

    public ActionMenuViewState(Context context) {
        super(context);
    }
}
