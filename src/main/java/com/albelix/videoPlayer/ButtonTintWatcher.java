/*
 * Tints the comment send button as the user types: light blue while the input holds any character,
 * and the second gray background colour when it is empty. Only onTextChanged acts; the other two
 * callbacks do nothing.
 */
package com.albelix.videoPlayer;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageButton;

import com.albelix.myfitapplib.R;

public final class ButtonTintWatcher implements TextWatcher {
    public final ImageButton button;
    public final VideoPlayerActivity activity;

    public ButtonTintWatcher(ImageButton button, VideoPlayerActivity activity) {
        this.button = button;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        return;
    }

    @Override
    public void afterTextChanged(Editable s) {
        return;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace counts as text here, although the send handler trims it and treats such input
        // as empty.
        if (s.length() != 0) {
            this.button.setBackgroundTintList(ColorStateList.valueOf(this.activity.getResources().getColor(R.color.lightBlue)));
        } else {
            this.button.setBackgroundTintList(ColorStateList.valueOf(this.activity.getResources().getColor(R.color.grayBg2nd)));
        }
    }
}
