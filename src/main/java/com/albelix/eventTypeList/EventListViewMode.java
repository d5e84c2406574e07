/*
 * Names the four layouts the event list can use. Each carries a numeric id, which
 * EventTypeListAdapter compares with its viewType, and an icon drawable.
 */
package com.albelix.eventTypeList;

import com.albelix.myfitapplib.R;

public enum EventListViewMode {
    LIST_VIEW(0,"LIST_VIEW", R.drawable.icon_list_view),
    GRID_VIEW(1,"GRID_VIEW", R.drawable.icon_grid_view),
    CARD_VIEW(2,"CARD_VIEW", R.drawable.icon_center_aligned),
    CARD_VIEW_OVERLAY(3,"CARD_VIEW_OVERLAY", R.drawable.icon_top_aligned);


    int id;
    String name;
    int icon;

    EventListViewMode(int id, String name, int icon)
    {
        this.id = id;
        this.name = name;
        this.icon = icon;

    }



}
