package com.albelix.videoPlayer;

import androidx.appcompat.widget.SearchView;

/** Told when a search is submitted; as a SearchView listener it handles the submission. */
public interface SearchSubmitListener extends SearchView.OnQueryTextListener {
    void onSearchSubmitted(String query);

    @Override
    default boolean onQueryTextSubmit(String query) {
        onSearchSubmitted(query);
        return true;
    }
}
