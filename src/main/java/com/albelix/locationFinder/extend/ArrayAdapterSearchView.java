/*
 * Makes the support SearchView feed its inner auto-complete field from an ArrayAdapter instead of
 * a cursor-based suggestions adapter. The constructor finds that field, clears its adapter and
 * click listener, and registers this view as the focus listener on both itself and the field. When
 * either one gains focus, the suggestion drop-down opens. When focus is lost, the query text goes
 * back to queryText without being submitted.
 */
package com.albelix.locationFinder.extend;

import androidx.cursoradapter.widget.CursorAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;

import com.albelix.myfitapplib.R;

public class ArrayAdapterSearchView extends SearchView implements View.OnFocusChangeListener {
    public final SearchView.SearchAutoComplete searchAutoComplete;
    public String queryText = null;

    public ArrayAdapterSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view is looked up by the support library's own id. It must exist before setAdapter
        // and setOnItemClickListener run below, because both of them forward to this field.
        searchAutoComplete = findViewById(R.id.search_src_text);

        setAdapter(null);
        setOnItemClickListener(null);

        setOnFocusChangeListener(this);
        searchAutoComplete.setOnFocusChangeListener(this);

        searchAutoComplete.setThreshold(0);
        LinearLayout searchPlate = findViewById(R.id.search_plate);
        searchPlate.setBackgroundColor(getResources().getColor(R.color.white));


    }

    public void setText(String searchText)
    {
        searchAutoComplete.setText(searchText);
    }

    @Override
    public void setSuggestionsAdapter(CursorAdapter adapter) {
        // don't let anyone touch this
        //use searchAutoComplete.setAdapter() instead
    }

    @Override
    public final void onFocusChange(View view, boolean queryTextFocused) {
        if (queryTextFocused) {
            Log.d("filteredLocations", "filteredLocations--->");
            searchAutoComplete.showDropDown();
        }
        else
        {
            // Anything typed but not stored through setQueryText is discarded on blur; if
            // queryText was never set, the query is reset from null.
            setQuery(queryText, false);
        }
    }

    /**
     * Keeps the text as the value a later focus loss restores, and shows it now without submitting
     * it.
     */
    public void setQueryText(String queryText) {

        this.queryText = queryText;
        setQuery(queryText, false);

    }

    public void setAdapter(ArrayAdapter<?> adapter) {
        searchAutoComplete.setAdapter(adapter);
    }

    public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        searchAutoComplete.setOnItemClickListener(listener);
    }
}
