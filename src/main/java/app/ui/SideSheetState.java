package app.ui;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.WeakReference;

/** Holds the state the copied library branch of SwitchAnimatorListener works on; the served library keeps its own. */
public class SideSheetState<V extends View> extends SideSheetBehavior<V> {
    /** The sheet's view. */
    public WeakReference<V> A_3;
}
