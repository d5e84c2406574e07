package app.dispatch4;

import android.content.Context;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.WindowInsetsCompat;

/**
 * Holds the state the copied library branch of ActionDispatcher.onApplyWindowInsets works on: the
 * last insets (y) and whether the status bar background is drawn (z); the served library keeps
 * its own.
 */
public class InsetsCoordinatorLayout extends CoordinatorLayout {
    public WindowInsetsCompat y;
    public boolean z;

    public InsetsCoordinatorLayout(Context context) {
        super(context);
    }
}
