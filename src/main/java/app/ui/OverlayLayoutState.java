package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewPropertyAnimator;

import androidx.appcompat.widget.ActionBarOverlayLayout;

/** Holds the state the copied library branch of SwitchAnimatorListener works on; the served library keeps its own. */
public class OverlayLayoutState extends ActionBarOverlayLayout {
    /** The running action bar top animator, and whether the action bar is animating. */
    public ViewPropertyAnimator H;
    public boolean u;

    public OverlayLayoutState(Context context) {
        super(context);
    }

    public OverlayLayoutState(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
