package search;

import androidx.appcompat.widget.SearchView;

/**
 * Hears a search view's queries: onSearchQuery when a query is submitted, onEmptyQuery when the
 * text is cleared. The search view's own callbacks hand on to these and leave its default
 * handling in place.
 */
public interface QueryListener extends SearchView.OnQueryTextListener {
    void onSearchQuery(String query);

    void onEmptyQuery(String query);

    @Override
    default boolean onQueryTextSubmit(String query) {
        onSearchQuery(query);
        return false;
    }

    @Override
    default boolean onQueryTextChange(String newText) {
        if (newText == null || newText.isEmpty()) {
            onEmptyQuery(newText);
        }
        return false;
    }
}
