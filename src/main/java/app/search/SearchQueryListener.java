package app.search;

import androidx.appcompat.widget.SearchView;

/**
 * Receives a search field's text as it changes and when it is submitted. As a SearchView query
 * listener it handles both events itself.
 */
public interface SearchQueryListener extends SearchView.OnQueryTextListener {
    void onQueryChanged(String query);

    void onQuerySubmitted(String query);

    @Override
    default boolean onQueryTextChange(String newText) {
        onQueryChanged(newText);
        return true;
    }

    @Override
    default boolean onQueryTextSubmit(String query) {
        onQuerySubmitted(query);
        return true;
    }
}
