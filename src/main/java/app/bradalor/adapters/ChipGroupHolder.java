/*
 * Holds the views of a row with a title, a subtitle and a group of chips, looking each one up once
 * when the holder is built.
 */
package app.bradalor.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;
import com.albelix.myfitapplib.R;

import app.adapter.MultiItemAdapter;
import w0.ListViewHolder;

public final class ChipGroupHolder extends app.recycler.ViewHolderBase {

    /**
     * Kept so code that binds this row can reach its adapter; the holder itself registers no click
     * handling.
     */
    public final MultiItemAdapter host;

    public final LinearLayout container;
    public final ChipGroup tagChips;
    public final TextView titleView;
    public final TextView subtitleView;

    public ChipGroupHolder(MultiItemAdapter host, View view) {
        super(view);
        this.host = host;

        container = (LinearLayout) view.findViewById(R.id.container);
        tagChips = (ChipGroup) view.findViewById(R.id.tagChips);
        titleView = (TextView) view.findViewById(R.id.titleView);
        subtitleView = (TextView) view.findViewById(R.id.chipSubtitleView);
    }
}
