package com.albelix.views;

/**
 * Told which tab of the bottom navigation bar was selected, by its index.
 */
public interface OnTabSelectedListener {
    void onTabSelected(int index);
}
