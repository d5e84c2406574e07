package app.viewutils;

import android.view.View;

import view.walk.WindowInsetsWrapper;

/**
 * Applies window insets to a view; initialPadding is the view's padding before any inset, so each
 * call builds on it rather than on the padding an earlier call left.
 */
public interface InsetsListener {
    WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper insets, RelativePadding initialPadding);
}
