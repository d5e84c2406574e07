/*
 * Switches the comment panel between its idle and typing layouts as the input gains or loses
 * focus. Losing focus hides the send button and restores the input's stored width and background.
 * It also shows the comment list, and shows the empty-state text only for an unlocked panel with
 * no comments. Gaining focus shows the button and hides the empty text, then either swaps in the
 * large background in landscape or narrows the input in portrait; a locked panel also hides the
 * list.
 */
package com.albelix.videoPlayer;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.albelix.myfitapplib.R;

public final class CommentFocusListener implements View.OnFocusChangeListener {
    public final CommentsPanel panel;
    public final ImageButton button;
    public final VideoPlayerActivity activity;
    public final int width;

    public CommentFocusListener(CommentsPanel panel, ImageButton button, VideoPlayerActivity activity, int width) {
        this.panel = panel;
        this.button = button;
        this.activity = activity;
        this.width = width;
    }

    @Override
    public final void onFocusChange(View v, boolean c) {
        CommentsPanel panel = this.panel;
        View vv = (View)(this.button);
        if (!c){
            vv.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(panel.inputWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

            panel.commentInput.setLayoutParams(params);
            if (panel.locked) panel.commentInput.setBackgroundResource(R.drawable.comment_input_bg);
            else panel.commentInput.setBackgroundResource(R.drawable.gray_box_bg_curved_corners);
            panel.commentsList.setVisibility(View.VISIBLE);

            if (panel.comments.size() == 0 && !panel.locked) panel.emptyText.setVisibility(View.VISIBLE);

        } else {
            vv.setVisibility(View.VISIBLE);
            panel.emptyText.setVisibility(View.GONE);
            if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                panel.commentInput.setBackgroundResource(R.drawable.comment_input_bg_big);
            } else {
                // Portrait leaves room for the button: with width 1080 and dpToPx(60) returning
                // 180, the input becomes 900 px wide.
                int buttonWidth = panel.dpToPx(60);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width - buttonWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                panel.commentInput.setLayoutParams(params);
            }
            // INVISIBLE hides the list but keeps its space in the layout.
            if (panel.locked) panel.commentsList.setVisibility(View.INVISIBLE);
            else panel.commentsList.setVisibility(View.VISIBLE);

        }
    }
}
