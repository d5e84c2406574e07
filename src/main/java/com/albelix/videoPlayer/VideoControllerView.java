/*
 * MediaController that, once attached to an anchor view, finds the rewind and fast-forward buttons
 * in its own layout. It swaps their icons, touch listeners and click handlers for ones that seek
 * the owning activity's video by ten seconds. The search relies on the platform controller's view
 * tree: a LinearLayout child whose first child is a LinearLayout of buttons. activity must be set
 * before a button is clicked, since SeekClickListener reads it at that point.
 */
package com.albelix.videoPlayer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.MediaController;

import com.albelix.myfitapplib.R;

import app.ui.IntTouchListener;

public final class VideoControllerView extends MediaController {
    public VideoPlayerActivity activity;

    public VideoControllerView(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }

    @Override
    public void setAnchorView(View view) {
        // super.setAnchorView builds the controller's child views, so the search has to run after
        // it.
        super.setAnchorView(view);

        // Replaces the default rewind and fast-forward buttons with ten-second seek buttons
        for (int i = 0; i < this.getChildCount(); i++) {
            View v = this.getChildAt(i);
            int j;
            if (v instanceof LinearLayout) {
                ViewGroup linearLayout = (LinearLayout) v;

                for (j = 0; j < linearLayout.getChildCount(); j++) {
                    if (j == 0 && ((ViewGroup) linearLayout).getChildAt(j) instanceof LinearLayout) {
                        ViewGroup containerLayout = (LinearLayout) ((ViewGroup) linearLayout).getChildAt(j);
                        int count = containerLayout.getChildCount();
                        // With fewer than two children nothing is replaced. Buttons are taken by
                        // position, index 1 as rewind and the second to last as fast-forward, so
                        // in a row of five they are indices 1 and 3.
                        if (count > 1) {
                            View prev = containerLayout.getChildAt(1);
                            if (prev instanceof ImageButton) {
                                ((ImageButton) prev).setImageDrawable(getContext().getDrawable(R.drawable.ic_fast_rewind_white_24dp));
                                prev.setOnTouchListener(new IntTouchListener(4));
                                prev.setOnClickListener(new SeekClickListener(this, 0));
                            }

                            View next = containerLayout.getChildAt(count - 2);
                            if (next instanceof ImageButton) {
                                ((ImageButton) next).setImageDrawable(getContext().getDrawable(R.drawable.ic_fast_forward_white_24dp));
                                next.setOnTouchListener(new IntTouchListener(5));
                                next.setOnClickListener(new SeekClickListener(this, 1));
                            }
                        }
                    }
                }
            }
        }
    }
}
