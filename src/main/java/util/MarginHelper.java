package util;

import android.view.View;

import com.albelix.utils.ItemClickListener;

/**
 * Item click listener for lists whose rows handle their own clicks: the list-level click is
 * ignored.
 */
public final class MarginHelper implements ItemClickListener {

    public final int kind;

    public MarginHelper(int kind) {
        this.kind = kind;
    }

    @Override
    public void onItemClick(int itemPos, View view) {
    }
}
