/*
 * Tells a grid layout how many spans each list position occupies, by asking the activity's adapter
 * for that position's view type. It reads the adapter from the activity on each call, so the
 * adapter must be set before the grid is laid out.
 */
package com.albelix.achievements.presentation;

import app.parcel.ParcelMapUtils;

import recycler.SpanSizeLookup;

import com.albelix.achievements.presentation.adaptor.AchievementsAdapter;

/**
 * Holds the activity rather than the adapter, so it uses whichever adapter the activity holds at
 * layout time.
 */
public final class AchievementsSpanSizeLookup extends SpanSizeLookup {
    public final AchievementsActivity activity;

    public AchievementsSpanSizeLookup(AchievementsActivity achievementsActivity) {
        this.activity = achievementsActivity;
    }

    // View types 0 and 2 take both columns, every other type takes one
    @Override
    public final int getSpanSize(int position) {
        int spanSize;
        AchievementsActivity achievementsActivity = this.activity;
        AchievementsAdapter achievementsAdapter = achievementsActivity.adapter;
        if (achievementsAdapter != null) {
            // Types 0 and 2 skip the inner return and fall through to span 2; any other type
            // returns 1 early.
            if (achievementsAdapter.getItemViewType(position) != 0) {
                AchievementsAdapter achievementsAdapter2 = achievementsActivity.adapter;
                if (achievementsAdapter2 != null) {
                    if (achievementsAdapter2.getItemViewType(position) != 2) {
                        return 1;
                    }
                } else {
                    ParcelMapUtils.throwUninitialized("adapter");
                    throw null;
                }
            }
            spanSize = 2;
        } else {
            // A null adapter ends in throwUninitialized instead of a span size.
            ParcelMapUtils.throwUninitialized("adapter");
            throw null;
        }
        return spanSize;
    }
}
