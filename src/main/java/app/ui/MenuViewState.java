package app.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.ActionMenuView;

import app.actionmenu.ActionMenuController;

/** Holds the state the copied library branch of SharedHolder works on; the served library keeps its own. */
public class MenuViewState extends ActionMenuView {
    /** The presenter that shows this menu view's overflow and action button popups. */
    public ActionMenuController E;

    public MenuViewState(Context context) {
        super(context);
    }

    public MenuViewState(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
