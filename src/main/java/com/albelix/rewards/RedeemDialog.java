/*
 * A dialog that confirms redeeming a reward, driven by a RedeemState value: ToRedeem, Loading,
 * Success or Fail. setState shows or hides the two buttons, the card and the three text views and
 * sets their texts for each state. The creator sets state, activity and the fail texts before
 * show(), and onCreate binds the views and then applies that state. The slide button inside
 * reports through a MultiCallback targeting this dialog and switches it to Loading. After a
 * success, the confirm button hands result 151 to the detail activity.
 */
package com.albelix.rewards;

import app.callbacks.MultiCallback;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.albelix.myfitapplib.App;

public final class RedeemDialog extends Dialog implements View.OnClickListener {

    /**
     * Must be set before the Success state is shown, because the success text reads
     * activity.rewardDetailModel.getName().
     */
    public RewardDetailActivity activity;

    public TextView titleView;
    public TextView messageView;
    public TextView detailView;
    public Button confirmButton;
    public Button cancelButton;
    public CardView cardView;
    /**
     * Set by the creator before show(); onCreate applies it once the views exist.
     */
    public RedeemState state;
    public String failTitle;
    public String failMessage;

    public RedeemDialog(Context context) {
        super(context);
    }

    /**
     * Maps the request outcome to Success or Fail. A null success is unboxed and throws
     * NullPointerException.
     */
    public final void showResult(Boolean success){
        if(success){
            state = RedeemState.Success;
        }else{
            state = RedeemState.Fail;
        }
        setState(state);
    }

    /**
     * Call this only after onCreate; before that, every view field is null.
     */
    public final void setState(RedeemState state){

        this.state = state;
        switch (state){
            // No confirm button here: redemption starts from the slide button, and cancel is the
            // only way out.
            case ToRedeem:
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.VISIBLE);
                detailView.setVisibility(View.VISIBLE);
                titleView.setText(App.getContext().getString(R.string.redeem_dialog_header));
                messageView.setText(App.getContext().getString(R.string.redeem_dialog_message));
                break;
            // Neither button is visible while the request runs, so the dialog can't be closed with
            // a button.
            case Loading:
                confirmButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.GONE);
                cardView.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.GONE);
                detailView.setVisibility(View.VISIBLE);
                titleView.setText("Please wait");
                detailView.setText("Redeeming...");
                break;
            case Success:
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                cardView.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.GONE);
                detailView.setVisibility(View.VISIBLE);
                titleView.setText(App.getContext().getString(R.string.redeem_success_header));
                // The reward name fills the format placeholder of the redeem_success_message
                // string.
                detailView.setText(String.format(App.getContext().getApplicationContext().getString(R.string.redeem_success_message),activity.rewardDetailModel.getName()));
                break;
            case Fail:
                confirmButton.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.GONE);
                cardView.setVisibility(View.GONE);
                titleView.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.GONE);
                detailView.setVisibility(View.VISIBLE);
                // Uses failTitle and failMessage, which RewardDetailClickListener sets to empty
                // strings when it opens the dialog.
                titleView.setText(failTitle);
                detailView.setText(failMessage);
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_redeem);
        confirmButton = (Button) findViewById(R.id.button_redeem_yes);
        cancelButton = (Button) findViewById(R.id.button_redeem_no);
        cardView = (CardView) findViewById(R.id.rewards_cardview);
        titleView = (TextView) findViewById(R.id.txt_redeem_header);
        messageView = (TextView) findViewById(R.id.txt_redeem_text);
        detailView = (TextView) findViewById(R.id.txt_redeem_list_record_title);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        SlideButton slideButton = (SlideButton) findViewById(R.id.button_redeem_dialog_slider);
        // SlideButton casts its listener to MultiCallback and reads target as a RedeemDialog, so
        // this dialog has to be the target.
        slideButton.setSlideButtonListener(new MultiCallback(23,this));
        // A transparent window background hides the default dialog frame, so only the layout's own
        // views show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setState(state);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()){
            case R.id.button_redeem_no:
                dismiss();
                break;
            case R.id.button_redeem_yes:
                // Example: after Success, tapping confirm returns result 151 with
                // REWARD_PARCEL_RESULT_KEY 3, which RewardsActivity.onActivityResult turns into
                // list mode with the second tabs selected.
                if(state == RedeemState.Success){
                    Intent intent =new Intent();
                    intent.putExtra("REWARD_PARCEL_RESULT_KEY",3);
                    activity.setResult(151,intent);
                    activity.finish();
                }else {
                    dismiss();
                }
                break;
        }
        // This runs after every click, including the cases that already dismissed.
        dismiss();
    }
}
