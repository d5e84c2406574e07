/*
 * Names the four layouts the news list can switch between: id becomes the adapter's view type,
 * name is the text saved as the chosen layout, and icon is the menu icon.
 */
package com.albelix.news;

public enum NewsLayoutOption {
    LIST_VIEW (0, "LIST_VIEW", R.drawable.ic_baseline_view_list_24),
    GRID_VIEW (1, "GRID_VIEW", R.drawable.ic_baseline_grid_view_24),
    CARD_VIEW (2, "CARD_VIEW", R.drawable.ic_baseline_view_agenda_24),
    CARD_VIEW_OVERLAY (3, "CARD_VIEW_OVERLAY", R.drawable.ic_baseline_card_overlay_24);

    int id;
    String name;
    int icon;

    private NewsLayoutOption(int id, String name, int icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }
}
