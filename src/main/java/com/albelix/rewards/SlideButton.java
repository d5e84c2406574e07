/*
 * A seek bar that works as a slide-to-confirm control inside RedeemDialog. A drag can only start
 * on the thumb. On release, progress above 70 switches the dialog to Loading and sends a POST
 * RewardRequest in mode 1 for the activity's reward; every release resets progress to 0. The
 * listener must be a MultiCallback whose target is the RedeemDialog, because onTouchEvent reaches
 * the activity through that cast.
 */
package com.albelix.rewards;

import app.account.UserAccount;
import app.callbacks.MultiCallback;
import app.charset.TaggedDispatcher;
import app.rewards.RewardRequest;
import widgets.BaseSeekBar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.albelix.module.RewardsModule;

public class SlideButton extends BaseSeekBar {
    public RewardsEvents listener;
    /**
     * Kept by the setThumb override so onTouchEvent can test touches against the thumb's bounds.
     */
    public Drawable thumb;



    public SlideButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            if(thumb.getBounds().contains((int)event.getX(), (int)event.getY())) {
                super.onTouchEvent(event);
            } else {
                // Returning false on ACTION_DOWN means the view doesn't take the gesture, so its
                // later events are not delivered here.
                return false;
            }
        } else if(event.getAction() == MotionEvent.ACTION_UP){
            // Example: progress 71 sends the request; progress 70 only snaps back.
            if(getProgress() > 70){
                // Slid far enough: send the redeem request for the dialog's reward.
                RewardDetailActivity activity = ((RedeemDialog) ((MultiCallback) listener).target).activity;
                UserAccount user = UserAccount.findMfUser();
                if(user != null) {
                    // Loading hides both dialog buttons while the request runs.
                    activity.redeemDialog.setState(RedeemState.Loading);
                    String accountId = user.getCreatedAt();
                    String userId = user.getUserId();
                    String programId = ((RewardsModule) activity.getModule()).getProgramId();
                    String rewardId = activity.reward.getId();
                    RewardRequest request = new RewardRequest(new TaggedDispatcher(16, activity), 1);
                    request.userId = userId;
                    request.programId = programId;
                    request.accountId = accountId;
                    request.rewardId = rewardId;
                    // Unlike the mode 0 request in RewardDetailActivity, this one sets httpMethod
                    // to POST.
                    request.httpMethod = "POST";
                    request.execute();
                }
            }
            // Reset on every release, whether or not the request was sent.
            setProgress(0);
        } else {
            super.onTouchEvent(event);
        }
        // Every event apart from a down outside the thumb is consumed.
        return true;
    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        this.thumb = thumb;
    }

    /**
     * The declared type is RewardsEvents, but onTouchEvent casts the listener to MultiCallback, so
     * that is the type it must be at runtime.
     */
    public void setSlideButtonListener(RewardsEvents listener) {
        this.listener = listener;
    }
}
