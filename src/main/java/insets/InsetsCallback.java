package insets;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import app.viewutils.RelativePadding;

/** Applies window insets to a view, given the padding the view had before any insets. */
public interface InsetsCallback {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, RelativePadding initialPadding);
}
