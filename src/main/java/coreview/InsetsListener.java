package coreview;

import android.view.View;

import view.walk.WindowInsetsWrapper;

/** Told the window insets a view gets, and answers the insets its children get. */
public interface InsetsListener {
    WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper insets);
}
