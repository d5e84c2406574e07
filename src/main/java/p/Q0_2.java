package p;

import androidx.appcompat.widget.SearchView;

/**
 * A search field's text listener under the short names the app's files use: j is told each
 * change of the text, n the submitted query. Both count as handled.
 */
public interface Q0_2 extends SearchView.OnQueryTextListener {

    void j(String newText);

    void n(String query);

    @Override
    default boolean onQueryTextChange(String newText) {
        j(newText);
        return true;
    }

    @Override
    default boolean onQueryTextSubmit(String query) {
        n(query);
        return true;
    }
}
