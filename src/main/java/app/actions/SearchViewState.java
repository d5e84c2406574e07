package app.actions;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;

import androidx.appcompat.widget.SearchView;
import androidx.cursoradapter.widget.CursorAdapter;

/**
 * Holds the steps the copied library branches of EditorActionHandler (kind 2) and
 * ItemClickDispatcher (kind 7) run on a search view: submitting the query (q) and launching the
 * suggestion at a position (n); the served library keeps its own.
 */
public class SearchViewState extends SearchView {
    public SearchViewState(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Submits the query typed so far. */
    public void q() {
        setQuery(getQuery(), true);
    }

    /** Submits the suggestion at the position as the query. */
    public void n(int position) {
        CursorAdapter adapter = getSuggestionsAdapter();
        Cursor cursor = adapter == null ? null : adapter.getCursor();
        if (cursor != null && cursor.moveToPosition(position)) {
            setQuery(adapter.convertToString(cursor), true);
        }
    }
}
