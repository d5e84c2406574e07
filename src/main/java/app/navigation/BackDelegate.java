package app.navigation;

import android.view.View;

/** Handles the back gesture for a view while it is shown; release lets the view go. */
public interface BackDelegate {
    void release(View view);
}
