package search;

/** Told the text to filter a list by. */
public interface SearchFilterListener {
    void applyFilter(String searchText);
}
