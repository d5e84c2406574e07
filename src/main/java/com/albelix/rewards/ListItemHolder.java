/*
 * Holds the views of one reward transaction row, looked up once by id so the adapter can fill the
 * title, date, detail, points and icon on each bind.
 */
package com.albelix.rewards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import recycler.ViewHolderBase;

/**
 * A view holder class for reward transaction list items
 */
public final class ListItemHolder extends ViewHolderBase
        implements View.OnClickListener {

    public final RewardsAdapter adapter;

    /**
     * Filled by the adapter's transaction binding, where pointView also gets a credit or debit
     * color.
     */
    public final TextView titleView;
    public final TextView dateView;
    public final TextView detailView;
    public final TextView pointView;
    public final ImageView imageView;

    public ListItemHolder(final RewardsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.titleView = view.findViewById(R.id.reward_title_view);
        this.dateView = view.findViewById(R.id.rewards_date_view);
        this.detailView = view.findViewById(R.id.activity_detail_view);
        this.imageView = view.findViewById(R.id.reward_icon_view);
        this.pointView = view.findViewById(R.id.point_view);


        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {

    }

}
