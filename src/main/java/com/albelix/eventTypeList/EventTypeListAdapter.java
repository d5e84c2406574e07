/*
 * Binds a list of Event objects to RecyclerView rows. A single adapter-wide viewType, matched
 * against EventListViewMode ids, picks the layout for every row. Each row is an
 * EventTypeViewHolder that shows the event's name and an image Glide loads from the event's image
 * URL; taps are handled by the holder. events and module are set from outside, and refresh or
 * notifyDataChanged then redraws.
 */
package com.albelix.eventTypeList;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import common.Analytics;

import com.bumptech.glide.Glide;
import com.albelix.module.EventTypeModule;
import com.albelix.myfitapplib.R;

import java.util.ArrayList;

import w0.ListViewHolder;
import w0.RecyclerAdapter;

public final class EventTypeListAdapter extends RecyclerAdapter {

    /**
     * Applies to every row, since itemViewType returns it for all positions. Changing it and
     * calling refresh switches all rows to the new layout.
     */
    public int viewType = 0;
    public EventTypeListActivity activity;
    // data
    public ArrayList events;
    public EventTypeModule module;

    /** Redraws every row, after events or viewType changed. */
    public void refresh() {
        notifyDataSetChanged();
    }

    /** Shows the events the list now holds. */
    public final void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int itemCount() {
        // A null events list makes size() throw, and the catch turns that into 0 rows.
        try {
            return events.size();
        } catch (NullPointerException err) {

        }
        return 0;
    }

    @Override
    public long itemId(int position) {
        return position;
    }

    @Override
    public int itemViewType(int position) {
        return viewType;
    }

    @Override
    public void onBindViewHolder(ListViewHolder vh, int position) {
        EventTypeViewHolder holder = (EventTypeViewHolder) vh;
        Event o = null;
        try {
            // An out-of-range position or a non-Event item leaves o null. The holder then gets a
            // null event, and the next try stops at getName before any text or image is set.
            o = (Event) this.events.get(position);
        } catch (Exception e) {
        }

        holder.event = o;
        try {
            holder.titleView.setText(o.getName());
            Uri uri = Uri.parse(o.getImage());

            // Glide is tied to the owning activity, so the load follows that activity's lifecycle.
            Glide.with(holder.adapter.activity).load(uri).into(holder.imageView);

        } catch (Exception err) {
            err.printStackTrace();
        }

    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Ids 0, 1 and 2 pick the list, two-column and card layouts. Any other viewType, including
        // 3 for CARD_VIEW_OVERLAY, uses the second card layout.
        if (viewType == EventListViewMode.LIST_VIEW.id) { // list
            return new EventTypeViewHolder(this,

                    Analytics.inflate(parent, R.layout.listitem_event, parent, false));

        } else if (viewType == EventListViewMode.GRID_VIEW.id) {
            // grid
            return new EventTypeViewHolder(this,

                    Analytics.inflate(parent, R.layout.listitem_event2col, parent, false));

        } else if (viewType == EventListViewMode.CARD_VIEW.id) {
            return new EventTypeViewHolder(this,

                    Analytics.inflate(parent, R.layout.listitem_event_card_view, parent, false));

        } else {
            // The title is made white once, when the row is created, so binding never has to set
            // the colour.
            View itemView = Analytics.inflate(parent, R.layout.listitem_event_card_view_2, parent, false);
            ((TextView) itemView.findViewById(R.id.title)).setTextColor(Color.WHITE);
            return new EventTypeViewHolder(this, itemView);

        }

    }

}
