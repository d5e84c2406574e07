/*
 * Holds one event row's title and image views and opens EventTypeDetailActivity when the row is
 * tapped. The adapter's bind step fills event. onClick then wraps the adapter's module and that
 * event with ParcelUtils and passes them under Module_PARCEL_KEY and News_PARCEL_KEY.
 */
package com.albelix.eventTypeList;

import app.parcel.ParcelUtils;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.module.EventTypeModule;
import com.albelix.myfitapplib.R;

import w0.ListViewHolder;

public final class EventTypeViewHolder extends ListViewHolder implements View.OnClickListener {

    public final EventTypeListAdapter adapter;
    public final TextView titleView;
    public final ImageView imageView;

    public Event event;

    public EventTypeViewHolder(EventTypeListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.titleView = itemView.findViewById(R.id.title);
        this.imageView = itemView.findViewById(R.id.image);
        // The holder is its own click listener, so a tap uses whichever event was bound to it most
        // recently.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), EventTypeDetailActivity.class);
        Parcelable wrappedModule = ParcelUtils.wrap(EventTypeModule.class, this.adapter.module);
        intent.putExtra("Module_PARCEL_KEY", wrappedModule);
        Parcelable wrapped = ParcelUtils.wrap(Event.class, event);
        intent.putExtra("News_PARCEL_KEY", wrapped);

        v.getContext().startActivity(intent);

    }
}
