/*
 * Looks up a schedule row's seven text views once, when the holder is built, and keeps them with
 * the adapter that made the row.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import com.albelix.myfitapplib.R;

import app.recycler.ViewHolderBase;

/**
 * A GS schedule row: title, activity type, resource, start time with its am/pm label, the spaces
 * left and the member's booking status.
 */
public final class GSScheduleItemViewHolder extends ViewHolderBase {
    /**
     * The adapter passed in at construction; the holder itself never calls it.
     */
    public final MultiItemAdapter adapter;
    public final TextView titleView;
    public final TextView typeView;
    public final TextView resourceView;
    public final TextView timeView;
    public final TextView meridiemView;
    public final TextView slotsView;
    public final TextView statusView;

    public GSScheduleItemViewHolder(MultiItemAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // findViewById returns null when the layout has no view with the id, so a row layout
        // missing one of these ids leaves that field null instead of failing here.
        titleView = itemView.findViewById(R.id.gs_item_title);
        typeView = itemView.findViewById(R.id.gs_item_type);
        resourceView = itemView.findViewById(R.id.gs_item_resource);
        timeView = itemView.findViewById(R.id.gs_item_time);
        meridiemView = itemView.findViewById(R.id.gs_item_meridiem);
        slotsView = itemView.findViewById(R.id.gs_item_slots);
        statusView = itemView.findViewById(R.id.gs_item_status);
    }
}
