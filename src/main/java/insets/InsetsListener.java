package insets;

import android.view.View;

/** Applies the window insets a view is given and returns the insets left over. */
public interface InsetsListener {
    InsetsInfo onApplyInsets(View view, InsetsInfo insets);
}
