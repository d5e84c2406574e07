package com.albelix.personalComm;

import android.view.View;

import org.json.JSONObject;

/**
 * A tap on a part of a message. Kind 0: an image part, opened in the preview; kind 1: a button
 * part, whose action the message list carries out.
 */
public final class MessageActionClickListener implements View.OnClickListener {
    public final MessageListActivity activity;
    public final PCMessage message;
    public final JSONObject part;
    public final int kind;

    public MessageActionClickListener(MessageListActivity activity, PCMessage message, JSONObject part, int kind) {
        this.activity = activity;
        this.message = message;
        this.part = part;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.openImagePreview(part);
        } else {
            activity.clickOnMessageAction(message, part);
        }
    }
}
