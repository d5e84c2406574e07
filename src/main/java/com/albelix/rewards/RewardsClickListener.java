/*
 * Sends every click to the activity's openIncentives; both switch branches make the same call, so
 * the mode passed in does not change the result.
 */
package com.albelix.rewards;

import android.view.View;

/**
 * Click listener that forwards clicks to the rewards activity.
 */
public final class RewardsClickListener implements View.OnClickListener {

    public final RewardsActivity activity;
    public final int mode;

    public RewardsClickListener(RewardsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.openIncentives();
                break;
            default:
                activity.openIncentives();
                break;
        }
    }
}
