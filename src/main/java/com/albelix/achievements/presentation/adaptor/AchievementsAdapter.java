/*
 * Feeds a RecyclerView of achievements from a flat list of items, each either a category header or
 * a badge. A list holding exactly one item is drawn as the empty state. getItemViewType picks one
 * of three view types per position, onCreateViewHolder inflates the matching layout and holder,
 * and onBindViewHolder fills that holder from the item at the same position. Badge rows slide in
 * the first time a position beyond any earlier animated one is bound. Each badge holder starts its
 * image load in a coroutine scope that it cancels on rebind. setCategories swaps the whole list,
 * and for a non-empty list it needs the RecyclerView captured by onAttachedToRecyclerView.
 */
package com.albelix.achievements.presentation.adaptor;

import app.achievements.AchievementListItem;
import app.achievements.BadgeConfig;
import app.booking2.ClickDispatcher;
import app.parcel.ParcelMapUtils;

import helpers.Analytics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelix.R;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineLauncher;

import recyclerbase.AdapterBase;
import recyclerbase.ViewHolderBase;

public final class AchievementsAdapter extends AdapterBase {
    private final Context context;
    /**
     * Held by reference, not copied; setCategories replaces it, and getItemCount, getItemViewType
     * and onBindViewHolder all read it by position.
     */
    private List<AchievementListItem> achievementListItems;
    private final BadgeItemClickListener childBadgeClickListener;
    /**
     * Set in onAttachedToRecyclerView and null until then; setCategories fails on a non-empty list
     * while it is null.
     */
    public RecyclerView recyclerView;
    /**
     * Highest position whose badge row has already played the slide-in; starting at -1 lets
     * position 0 animate on its first bind.
     */
    public int lastAnimatedPosition;

    public AchievementsAdapter(Context context, List<AchievementListItem> achievementListItems, BadgeItemClickListener childBadgeClickListener) {
        ParcelMapUtils.checkParameterNotNull(context, "context");
        ParcelMapUtils.checkParameterNotNull(achievementListItems, "achievementListItems");
        ParcelMapUtils.checkParameterNotNull(childBadgeClickListener, "childBadgeClickListener");
        this.context = context;
        this.achievementListItems = achievementListItems;
        this.childBadgeClickListener = childBadgeClickListener;
        this.lastAnimatedPosition = -1;
    }

    /**
     * Hands out the private listener of a given adapter instance to code outside it.
     */
    public static final BadgeItemClickListener getChildBadgeClickListener(AchievementsAdapter adapter) {
        return adapter.childBadgeClickListener;
    }

    @Override
    public final int getItemCount() {
        return this.achievementListItems.size();
    }

    // 2: empty state, 0: category header, 1: badge
    @Override
    public final int getItemViewType(int position) {
        // Size is checked before the item, so a one-item list is type 2 even if that item is a
        // header or a badge; every other list maps by isHeader.
        if (this.achievementListItems.size() == 1) {
            return 2;
        }
        if (!this.achievementListItems.get(position).isHeader) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        ParcelMapUtils.checkParameterNotNull(recyclerView, "recyclerView");
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(ViewHolderBase holder, int position) {
        ParcelMapUtils.checkParameterNotNull(holder, "holder");
        // The item is fetched before the holder type is checked, so the position must be valid for
        // every view type.
        AchievementListItem item = this.achievementListItems.get(position);
        if (holder instanceof CategoryViewHolder) {
            ((CategoryViewHolder) holder).bind(item.getCategory());
        } else if (holder instanceof BadgeViewHolder) {
            BadgeViewHolder badge = (BadgeViewHolder) holder;
            badge.bind(item.getBadgeInfo());
            View view = badge.getParent();
            // Example: binding 0, 1 and 2 animates each and leaves lastAnimatedPosition at 2.
            // Rebinding 1 after scrolling back skips the animation, and only 3 or higher slides
            // in. setCategories does not reset this value.
            if (position > this.lastAnimatedPosition) {
                Animation animation = AnimationUtils.loadAnimation(this.context, android.R.anim.slide_in_left);
                ParcelMapUtils.checkNotNullValue(animation, "loadAnimation(...)");
                view.startAnimation(animation);
                this.lastAnimatedPosition = position;
            }
        } else {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
        }
    }

    @Override
    public ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        ParcelMapUtils.checkParameterNotNull(parent, "parent");
        // Type 2 gets the empty layout, 0 the category layout, and any other value, 1 included,
        // the badge layout.
        if (viewType == 2) {
            View view = Analytics.inflate(parent, R.layout.view_no_achievement, parent, false);
            ParcelMapUtils.checkNotNull(view);
            return new EmptyViewHolder(view);
        } else if (viewType == 0) {
            View view = Analytics.inflate(parent, R.layout.view_achievement_category_item, parent, false);
            ParcelMapUtils.checkNotNull(view);
            return new CategoryViewHolder(view);
        } else {
            View view = Analytics.inflate(parent, R.layout.view_achievement_item, parent, false);
            ParcelMapUtils.checkNotNull(view);
            return new BadgeViewHolder(view);
        }
    }

    /**
     * The given list becomes the backing list as is, and every row is redrawn. A non-empty list
     * also scrolls back to the top; an empty list skips the scroll, so it can be set before the
     * adapter is attached.
     */
    public final void setCategories(List<AchievementListItem> categories) {
        ParcelMapUtils.checkParameterNotNull(categories, "categories");
        this.achievementListItems = categories;
        notifyDataSetChanged();
        if (!categories.isEmpty()) {
            // Reaching here before onAttachedToRecyclerView throws instead of scrolling.
            if (this.recyclerView == null) {
                ParcelMapUtils.throwUninitialized("recyclerView");
                throw null;
            }
            this.recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Row for one badge: title, subtitle, image and a touch target, plus the outer view the
     * adapter animates.
     */
    public final class BadgeViewHolder extends ViewHolderBase {
        private final TextView titleTextView;
        private final TextView subTitleTextView;
        private final ImageView imageView;
        private final View touchView;
        private final View parent;
        private CoroutineScope imageScope;

        public BadgeViewHolder(View itemView) {
            super(itemView);
            ParcelMapUtils.checkParameterNotNull(itemView, "itemView");
            // Every view is required, so a layout missing any of these ids fails in the
            // constructor rather than at bind time.
            View view = itemView.findViewById(R.id.titleTextView);
            ParcelMapUtils.checkNotNullValue(view, "findViewById(...)");
            this.titleTextView = (TextView) view;
            View view2 = itemView.findViewById(R.id.subTitleText);
            ParcelMapUtils.checkNotNullValue(view2, "findViewById(...)");
            this.subTitleTextView = (TextView) view2;
            View view3 = itemView.findViewById(R.id.imageView);
            ParcelMapUtils.checkNotNullValue(view3, "findViewById(...)");
            this.imageView = (ImageView) view3;
            View view4 = itemView.findViewById(R.id.achievement_touch);
            ParcelMapUtils.checkNotNullValue(view4, "findViewById(...)");
            this.touchView = view4;
            View view5 = itemView.findViewById(R.id.parent);
            ParcelMapUtils.checkNotNullValue(view5, "findViewById(...)");
            this.parent = view5;
        }

        public static final ImageView getImageView(BadgeViewHolder holder) {
            return holder.imageView;
        }

        public final ImageView getImageView() {
            return imageView;
        }

        public final void bind(BadgeConfig badgeConfig) {
            // Clearing the bitmap first keeps a recycled row from showing the previous badge's
            // image while the new load runs.
            this.imageView.setImageBitmap(null);
            // A fresh click handler carrying this badge and the enclosing adapter is attached on
            // each bind, so a recycled row does not keep its old badge.
            this.touchView.setOnClickListener(new ClickDispatcher(4, badgeConfig, AchievementsAdapter.this));
            // With a null config the texts keep their previous values, but the click handler and
            // image loader are still set up with null.
            if (badgeConfig != null) {
                this.titleTextView.setText(badgeConfig.getName());
                this.subTitleTextView.setText(badgeConfig.getDescription());
            }
            // Cancelling the previous scope stops a load started for an earlier badge in this
            // recycled holder from still running against the same image view.
            if (this.imageScope != null) {
                CoroutineScopeKt.cancel(this.imageScope, null);
            }
            // New scope on the main dispatcher, so the launched loader starts on the main thread.
            this.imageScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
            CoroutineLauncher.launch(this.imageScope, null, null, new ChildBadgeImageLoader(badgeConfig, this, null), 3);
        }

        public final View getParent() {
            return this.parent;
        }

        public final View getTouchView() {
            return this.touchView;
        }
    }

    public final class CategoryViewHolder extends ViewHolderBase {
        private final TextView titleTextView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            ParcelMapUtils.checkParameterNotNull(itemView, "itemView");
            View view = itemView.findViewById(R.id.achievement_category_title);
            ParcelMapUtils.checkNotNullValue(view, "findViewById(...)");
            this.titleTextView = (TextView) view;
        }

        public final void bind(String title) {
            this.titleTextView.setText(title);
        }
    }

    /**
     * Holder for the empty-state layout; it keeps no view references, and onBindViewHolder writes
     * nothing to it.
     */
    public final class EmptyViewHolder extends ViewHolderBase {
        
        public EmptyViewHolder(View itemView) {
            super(itemView);
            ParcelMapUtils.checkParameterNotNull(itemView, "itemView");
        }
    }
}
