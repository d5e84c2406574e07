package p;

import androidx.appcompat.widget.SearchView;

/**
 * A search field's close listener under the short name the app's files use: onSearchClose is told
 * the field closes; the search view then clears and collapses itself as usual.
 */
public interface SearchCloseListener extends SearchView.OnCloseListener {

    void onSearchClose();

    @Override
    default boolean onClose() {
        onSearchClose();
        return false;
    }
}
