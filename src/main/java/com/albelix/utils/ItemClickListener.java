/*
 * Callback for a click on the item at a position, with its view.
 */
package com.albelix.utils;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(int itemPos, View view);
}
