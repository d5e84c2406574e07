package com.albelix.views;

import java.util.ArrayList;

/** A list adapter that takes its rows as one list, as a {@link GridRecyclerView} hands them over. */
public interface ItemsAdapter {
    void setItems(ArrayList items);
}
