/*
 * Binds one row of the info list and opens the detail screen when a non-header row is tapped.
 */
package com.albelix.info;

import app.parcel.ParcelUtils;
import app.recycler.ViewHolderBase;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.albelix.module.Module;
import com.albelix.myfitapplib.R;

public final class InfoViewHolder extends ViewHolderBase implements View.OnClickListener {
    public final InfoListAdapter adapter;
    public Info info;
    public final ImageView imageView;
    public final TextView titleView;

    public InfoViewHolder(InfoListAdapter infoListAdapter, View view) {
        super(view);
        this.adapter = infoListAdapter;
        this.titleView = (TextView) view.findViewById(R.id.info_title_view);
        this.imageView = (ImageView) view.findViewById(R.id.info_image_view);
        TextView textView = (TextView) view.findViewById(R.id.info_short_desc_view);
        // The short description is hidden in every row whose layout has that view.
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // info must be assigned, with a non-null isHeader, before a click arrives, and header rows
        // ignore taps. The Info extra key matches Info.PARCEL_KEY, which InfoDetailActivity reads.
        if (!this.info.getIsHeader()) {
            Intent intent = new Intent(view.getContext(), InfoDetailActivity.class);
            intent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(Module.class, this.adapter.activity.getModule()));
            intent.putExtra("Info_PARCEL_KEY", ParcelUtils.wrap(Info.class, this.info));
            view.getContext().startActivity(intent);
        }
    }
}
