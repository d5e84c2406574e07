package app.search;

import androidx.appcompat.widget.SearchView;

/** Told of each change of a schedule's search text; as a SearchView listener it handles the change. */
public interface FilterListener extends SearchView.OnQueryTextListener {
    void onScheduleFilterChanged(String filter);

    @Override
    default boolean onQueryTextChange(String newText) {
        onScheduleFilterChanged(newText);
        return true;
    }
}
