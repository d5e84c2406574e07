package app.ui;

import android.view.View;
import android.view.ViewPropertyAnimator;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

/** Holds the state the copied library branch of SwitchAnimatorListener works on; the served library keeps its own. */
public class HideOnScrollState<V extends View> extends HideBottomViewOnScrollBehavior<V> {
    /** The running slide animator. */
    public ViewPropertyAnimator s;
}
