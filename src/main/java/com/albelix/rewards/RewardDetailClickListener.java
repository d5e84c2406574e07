/*
 * Handles taps on the reward detail screen. Mode 0 closes the activity. Any other mode opens a
 * RedeemDialog in ToRedeem state when the reward is redeemable; otherwise it returns result 151
 * with key 1, which RewardsActivity answers by opening the incentives screen.
 */
package com.albelix.rewards;

import android.content.Intent;
import android.view.View;

public final class RewardDetailClickListener implements View.OnClickListener {

    public final RewardDetailActivity activity;
    public final int mode;

    public RewardDetailClickListener(RewardDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                activity.finish();
                break;
            default:
                // rewardDetailModel must be set before this tap, or this line throws
                // NullPointerException.
                if(activity.rewardDetailModel.getRedeemable()){
                    activity.redeemDialog = null;
                    RedeemDialog dialog = new RedeemDialog(activity);
                    dialog.state = RedeemState.ToRedeem;
                    // Empty fail texts stand until a failure message is set on the dialog.
                    dialog.failTitle = "";
                    dialog.failMessage = "";
                    dialog.activity = activity;
                    // Stored on the activity so SlideButton can reach the dialog through
                    // activity.redeemDialog.
                    activity.redeemDialog = dialog;
                    dialog.show();
                }else{
                    Intent intent =new Intent();
                    intent.putExtra("REWARD_PARCEL_RESULT_KEY", 1);
                    activity.setResult(151, intent);
                    activity.finish();
                }
                break;

        }
    }
}
