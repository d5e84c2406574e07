/*
 * Binds one reward tile in the rewards grid and opens the reward detail screen when the tile is
 * tapped. The adapter fills the views and sets the reward field on each bind; onClick later packs
 * that reward, together with the adapter activity's module, into the launch intent.
 */
package com.albelix.rewards;

import app.parcel.ParcelUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.albelix.module.RewardsModule;
import com.albelix.rewards.model.Reward;

import recycler.ViewHolderBase;

/**
 * A view holder class for reward grid items
 */
public final class GridItemHolder extends ViewHolderBase
        implements View.OnClickListener {

    public final RewardsAdapter adapter;

    public final TextView nameView;
    public final TextView eligibilityView;
    public final ImageView imageView;
    public final ProgressBar progressBar;
    /**
     * Set on each bind by the adapter, so a click sends whichever reward was last bound to this
     * recycled holder, which may be null.
     */
    public Reward reward;

    public GridItemHolder(final RewardsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.nameView = view.findViewById(R.id.reward_title_view);
        this.imageView = view.findViewById(R.id.reward_icon_view);
        this.eligibilityView = view.findViewById(R.id.point_view);
        this.progressBar = view.findViewById(R.id.progress_bar);
        // Tints the progress drawable green with SRC_IN, so the drawable's own shape takes the
        // color.
        progressBar.getProgressDrawable().setColorFilter(Color.parseColor("#1EC25E"), PorterDuff.Mode.SRC_IN);
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {

        // Needs the view's context to be an Activity, since it is cast for startActivityForResult;
        // the result comes back under request code 151.
        Intent openIntent = new Intent(view.getContext(), RewardDetailActivity.class);
        openIntent.putExtra("Module_PARCEL_KEY", ParcelUtils.wrap(RewardsModule.class, this.adapter.activity.getModule()));
        openIntent.putExtra("Rewards_PARCEL_KEY", ParcelUtils.wrap(Reward.class, this.reward));
        ((Activity)view.getContext()).startActivityForResult(openIntent, 151);

    }

}
