/*
 * Holds the views of one reward item for MixedItemAdapter: title, subtitle, detail, image and
 * status text views found in the item view, plus the adapter that built it.
 */
package com.albelix.rewards;

import app.booking.adapters.MixedItemAdapter;
import recycler.ViewHolderBase;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class RewardViewHolder extends ViewHolderBase implements View.OnClickListener {

    public final TextView titleView;

    public final MixedItemAdapter adapter;
    public final TextView subtitleView;
    public final TextView detailView;
    public final ImageView imageView;

    public final TextView statusView;

    public RewardViewHolder(MixedItemAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

        titleView = (TextView) itemView.findViewById(R.id.reward_title);
        // These view ids are the same ones used on the reward detail screen.
        subtitleView = (TextView) itemView.findViewById(R.id.txt_reward_details_header);
        detailView = (TextView) itemView.findViewById(R.id.txt_reward_details_detail);
        imageView = (ImageView) itemView.findViewById(R.id.image_reward);
        statusView = (TextView) itemView.findViewById(R.id.txt_reward_details_eligibility);

        // The holder registers itself as the item's click listener, so taps are consumed by the
        // empty onClick.
        itemView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Item taps are not handled.
    }
}
