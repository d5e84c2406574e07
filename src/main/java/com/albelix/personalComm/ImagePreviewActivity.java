/*
 * Shows a preview of a message image, with a back button and a download button bound to the image
 * URL. The image URL, conversation id and message id come from intent extras. The two ids are kept
 * in fields so getTrackingParams can attach them to the base activity's tracking data.
 */
package com.albelix.personalComm;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageButton;

import actions.ActionClickListener;
import app.ui.ClickDispatcher;

import com.bumptech.glide.Glide;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.PreviewImageView;

public class ImagePreviewActivity extends BaseActivity {
    public static final int NONE;

    static {
        NONE = 0;
    }

    public PreviewImageView imageView;
    public ImageButton backButton;
    public ImageButton downloadButton;
    public String conversationId;
    public String messageId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_image_preview);

        imageView = findViewById(R.id.previewPreviewView);
        backButton = findViewById(R.id.image_preview_back);
        downloadButton = findViewById(R.id.downloadButton);

        Intent intent = getIntent();
        // getExtras() is read without a null check, so the activity must be launched with extras.
        String imageUrl = intent.getExtras().getString("mf_message_IMAGE_URL");
        conversationId = intent.getExtras().getString("mf_message_IMAGE_CONVERSATION_ID");
        messageId = intent.getExtras().getString("mf_message_IMAGE_MESSAGE_ID");

        backButton.setOnClickListener(new ClickDispatcher(28, this));
        downloadButton.setOnClickListener(new ActionClickListener(5, this, imageUrl));

        Uri imageUri = Uri.parse(imageUrl);
        // The image load is skipped if the activity is already finishing or destroyed.
        if (!isFinishing() && !isDestroyed()) {
            Glide.with(this).load(imageUri).into(imageView);
        }
    }


    @Override
    public AnalyticsEventRecorder getTrackingParams() {
        AnalyticsEventRecorder builder = super.getTrackingParams();
        // Each id is attached only when its extra was present.
        if (conversationId != null) {
            builder.putDetailParam(conversationId, "conversationId");
        }

        if (messageId != null) {
            builder.putDetailParam(messageId, "messageId");
        }

        return builder;
    }
}
