/*
 * Shows a conversation's picture, name, description and notification toggle from a PCConversation
 * passed in the launching intent, and returns the toggle state when the user leaves through the
 * toolbar home button. Each read from the conversation has its own NullPointerException guard. A
 * null conversation leaves the switch unchanged, skips the picture and blanks both texts. The
 * conversation id, when present, is added to the tracking parameters built by the base activity.
 */
package com.albelix.personalComm;

import app.parcel.ParcelUtils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Switch;

import com.bumptech.glide.Glide;
import com.albelix.extend.MFRobotoTextView;
import com.albelix.utils.AnalyticsEvent2;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.PCConversation;

public class ConversationInfoActivity extends BaseActivity {

    public ImageView pictureView;
    public MFRobotoTextView titleView;
    public MFRobotoTextView descriptionView;
    public Switch notificationSwitch;
    public PCConversation conversation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        navigator = AnalyticsEvent2.MODULE_OPEN;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_conversation_info);
        setTitle(R.string.pc_conversation_information);
        AppUtils.setupToolbar(this, true);
        initActionBar();

        // The conversation arrives in parcel form under this key and is unwrapped back to a
        // PCConversation.
        conversation = (PCConversation) ParcelUtils.unwrap(getIntent().getParcelableExtra("PCConversation_PARCEL_KEY"));

        titleView = findViewById(R.id.titleView);
        descriptionView = findViewById(R.id.descriptionView);
        pictureView = findViewById(R.id.pictureView);
        notificationSwitch = findViewById(R.id.switch1);

        try {
            notificationSwitch.setChecked(conversation.realmGet$notificationStatus());
        } catch (NullPointerException ignored) {
        }

        // The listener is attached after the initial setChecked, so restoring the stored status
        // does not reach it.
        notificationSwitch.setOnCheckedChangeListener(new NotificationToggleListener(this));

        try {
            Uri imageUri = Uri.parse(conversation.realmGet$displayPictureUrl());
            // Glide is not started for an activity that is already finishing or destroyed.
            if (!isFinishing() && !isDestroyed()) {
                Glide.with(this).load(imageUri).centerCrop().apply(X1.ImageRequestOptions.circleCropOptions()).into(pictureView);
            }
        } catch (NullPointerException ignored) {
        }

        try {
            titleView.setText(conversation.realmGet$name());
        } catch (NullPointerException e) {
            titleView.setText("");
        }

        try {
            descriptionView.setText(conversation.realmGet$description());
        } catch (NullPointerException e) {
            descriptionView.setText("");
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Only the home button is handled, yet every item returns true and counts as consumed.
            // The result is always RESULT_OK and carries the conversation's notification status,
            // with no extra when conversation is null.
            case android.R.id.home:
                Intent returnIntent = new Intent();
                if (conversation != null) {
                    returnIntent.putExtra("PCUserConversation_PARCEL_RESULT_KEY", conversation.realmGet$notificationStatus());
                }
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
                break;
        }

        return true;
    }

    @Override
    public AnalyticsEventRecorder getTrackingParams() {
        AnalyticsEventRecorder builder = super.getTrackingParams();
        if (conversation != null && conversation.realmGet$conversationId() != null) {
            builder.putDetailParam(conversation.realmGet$conversationId(), "conversationId");
        }
        return builder;
    }
}
