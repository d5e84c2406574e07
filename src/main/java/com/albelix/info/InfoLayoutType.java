/*
 * The layouts an info list can use; each one carries the adapter view type id, the name saved per
 * module, and the toolbar icon.
 */
package com.albelix.info;

import com.albelix.myfitapplib.R;

public enum InfoLayoutType {
    LIST_VIEW(0, "LIST_VIEW", R.drawable.ic_toolbar_list),
    GRID_VIEW(1, "GRID_VIEW", R.drawable.ic_toolbar_grid),
    CARD_VIEW(2, "CARD_VIEW", R.drawable.ic_toolbar_cards),
    CARD_VIEW_OVERLAY(3, "CARD_VIEW_OVERLAY", R.drawable.ic_toolbar_images);

    int icon;
    int id;
    String name;

    private InfoLayoutType(int i, String str, int i2) {
        this.id = i;
        this.name = str;
        this.icon = i2;
    }
}
