package p;

import androidx.appcompat.widget.SearchView;

/**
 * A search field's text listener under the short names the app's files use: onSearchTextChange is
 * told each change of the text, onSearchSubmit the submitted query. Both count as handled.
 */
public interface SearchTextListener extends SearchView.OnQueryTextListener {

    void onSearchTextChange(String newText);

    void onSearchSubmit(String query);

    @Override
    default boolean onQueryTextChange(String newText) {
        onSearchTextChange(newText);
        return true;
    }

    @Override
    default boolean onQueryTextSubmit(String query) {
        onSearchSubmit(query);
        return true;
    }
}
