/*
 * Feeds a RecyclerView from one of two lists chosen by viewMode: mode 0 binds Reward items into
 * grid tiles, and any other mode binds ActivityItem transactions into list rows. The mode is also
 * returned as the item view type, so onCreateViewHolder builds a holder for the current mode and
 * onBindViewHolder casts back to it. The owning activity also serves as the Glide context for
 * loading images.
 */
package com.albelix.rewards;

import android.graphics.Color;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import loyalty.ActivityItem;

import com.bumptech.glide.Glide;
import com.albelix.myfitapplib.App;
import com.albelix.rewards.model.Reward;
import com.albelix.utils.DateFormatter;

import java.util.ArrayList;

import recycler.ViewHolderBase;
import recycler.AdapterBase;

/**
 * A list adapter for rewards and reward transactions; view mode 0 shows rewards
 */
public final class RewardsAdapter extends AdapterBase {

    public RewardsActivity activity;
    /**
     * Untyped lists: rewards must hold Reward and transactions ActivityItem, because binding casts
     * each element and a wrong type leaves that item unbound.
     */
    public ArrayList rewards, transactions;
    /**
     * 0 selects rewards; every other value selects transactions.
     */
    public int viewMode;


    @Override
    public final int getItemViewType(int position) {
        return viewMode;
    }

    @Override
    public final int getItemCount() {
        // A list that is still null counts as empty: the NullPointerException is caught and 0 is
        // returned.
        try {
            return viewMode == 0 ? rewards.size() : transactions.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    @Override
    public final long getItemId(int position) {
        // Ids equal positions, so an item's id changes when the list shifts.
        return position;
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unknown view types fall to the last branch, a grid tile whose title text is white.
        if (viewType == RewardViewMode.LIST_VIEW.id) {
            return new ListItemHolder(this, helpers.Analytics.inflate(parent, R.layout.rewards_list_item, parent, false));
        } else if (viewType == RewardViewMode.GRID_VIEW.id) {
            return new GridItemHolder(this, helpers.Analytics.inflate(parent, R.layout.rewards_grid_item, parent, false));
        } else {
            View v = helpers.Analytics.inflate(parent, R.layout.rewards_grid_item, parent, false);
            TextView t1 = v.findViewById(R.id.reward_title_view);
            int color = Color.WHITE;
            t1.setTextColor(color);
            return new GridItemHolder(this, v);
        }
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position) {
        // Mode 0 casts the holder to GridItemHolder, which holds as long as
        // RewardViewMode.LIST_VIEW.id is not 0, because type 0 then gets a grid holder from one of
        // the other branches.
        if (viewMode == 0) {
            Reward reward = null;
            // An out-of-range position or a non-Reward element is swallowed here, leaving reward
            // null.
            try {
                 reward = (Reward) rewards.get(position);
            } catch (Exception ex) {
            }
            GridItemHolder itemHolder = (GridItemHolder) holder;
            TextView eligibilityView = itemHolder.eligibilityView;
            itemHolder.reward = reward;
            // A null reward stops binding at that field. A reward without an outcome shows no
            // eligibility or progress, and one without an image url shows no image.
            try {
                itemHolder.nameView.setText(reward.getName());
                try {
                    eligibilityView.setText(reward.eligibilty());
                    eligibilityView.setTextColor(Color.parseColor(reward.textColor()));
                    itemHolder.progressBar.setProgress(reward.progressValue());
                } catch (Exception e) {
                    eligibilityView.setText("");
                    itemHolder.progressBar.setProgress(0);
                }
                // A null url passes a null Uri on to Glide.
                Uri uriImage = reward.getImageUrl() != null ? Uri.parse(reward.getImageUrl()) : null;
                Glide.with(itemHolder.adapter.activity).load(uriImage).into(itemHolder.imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ActivityItem rewardsTransaction = null;
            try {
                rewardsTransaction = (ActivityItem) transactions.get(position);
            } catch (Exception ex) {
            }
            ListItemHolder itemHolder = (ListItemHolder) holder;
            TextView pointView = itemHolder.pointView;
            // The steps run in order, so an exception at any one of them, such as a date that
            // fails to parse or a null outcome, skips every field after it for this row.
            try {
                itemHolder.titleView.setText(rewardsTransaction.title);
                // The stored date string is parsed by DateFormatter and shown with date, year and
                // time in the device locale's format.
                itemHolder.dateView.setText(DateUtils.formatDateTime(App.appContext, DateFormatter.parseDate(rewardsTransaction.date).getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME));
                itemHolder.detailView.setText(rewardsTransaction.detail);
                pointView.setText(rewardsTransaction.outcome.point());
                pointView.setTextColor(Color.parseColor(rewardsTransaction.outcome.pointTextColor()));
                Uri uriImage = Uri.parse(rewardsTransaction.imageUrl);
                Glide.with(itemHolder.adapter.activity).load(uriImage).into(itemHolder.imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
