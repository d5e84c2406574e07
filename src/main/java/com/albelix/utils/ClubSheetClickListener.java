package com.albelix.utils;

import android.content.Intent;
import android.view.View;

import com.albelix.clubsearch.ClubSearchActivity;

/**
 * The sheet shown for a club the device does not store: a tap opens the club search, where the
 * user can find and pick the club (clubId is the one the screen was opened for).
 */
public final class ClubSheetClickListener implements View.OnClickListener {
    public final int clubId;
    public final BaseActivity activity;

    public ClubSheetClickListener(int clubId, BaseActivity activity) {
        this.clubId = clubId;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, ClubSearchActivity.class));
    }
}
