package app.ui2;

import android.content.Context;

import com.google.android.material.appbar.AppBarLayout;

import view.walk.WindowInsetsWrapper;

/** Holds the state the copied library branch of ActionDelegate works on; the served library keeps its own. */
public class AppBarLayoutState extends AppBarLayout {
    /** The insets last applied, or null when the layout doesn't fit system windows. */
    public WindowInsetsWrapper lastInsets;

    public AppBarLayoutState(Context context) {
        super(context);
    }

    /** The top system window inset of the insets last applied; 0 without them. */
    public int getTopInset() {
        return lastInsets != null ? lastInsets.insets.getSystemWindowInsetTop() : 0;
    }
}
