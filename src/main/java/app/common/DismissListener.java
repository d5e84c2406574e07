package app.common;

import androidx.appcompat.widget.SearchView;

/** Told when a SearchView is closed; the SearchView then clears and collapses as usual. */
public interface DismissListener extends SearchView.OnCloseListener {
    void onDismissed();

    @Override
    default boolean onClose() {
        onDismissed();
        return false;
    }
}
