package app.common;

import androidx.appcompat.widget.SearchView;

/**
 * Told of a list filter typed into a SearchView: onFilterSelected on each change of the text,
 * onFilterEntered when it is submitted. Both count as handled by the listener.
 */
public interface FilterListener extends SearchView.OnQueryTextListener {
    void onFilterSelected(String value);

    void onFilterEntered(String value);

    @Override
    default boolean onQueryTextChange(String newText) {
        onFilterSelected(newText);
        return true;
    }

    @Override
    default boolean onQueryTextSubmit(String query) {
        onFilterEntered(query);
        return true;
    }
}
