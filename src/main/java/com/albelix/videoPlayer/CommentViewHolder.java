/*
 * Holds the name, body, date and root views of one comment row, and sets the row background from
 * the owning adapter's highlighted flag when the holder is created.
 */
package com.albelix.videoPlayer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albelix.myfitapplib.R;

import app.recycler.ViewHolderBase;

public final class CommentViewHolder extends ViewHolderBase implements View.OnClickListener {

    public final TextView bodyView;
    public final TextView dateView;
    public final TextView nameView;
    public final LinearLayout rootLayout;
    /**
     * Kept so that onBindViewHolder can read highlighted again on each bind. The bind sets the
     * background again, so the choice made in this constructor is replaced if the flag changes
     * before a rebind.
     */
    public final CommentAdapter adapter;

    public CommentViewHolder(CommentAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;

        this.nameView = (TextView) itemView.findViewById(R.id.comment_name_view);
        this.bodyView = (TextView) itemView.findViewById(R.id.comment_body_view);
        this.dateView = (TextView) itemView.findViewById(R.id.comment_date_View);
        this.rootLayout = (LinearLayout) itemView.findViewById(R.id.comment_root_layout);
        if (adapter.highlighted) {
            this.rootLayout.setBackgroundResource(R.drawable.video_round_comment_dark);
        } else {
            this.rootLayout.setBackgroundResource(R.drawable.video_round_comment_bg);
        }
    }

    @Override
    public final void onClick(View view) {
    }
}
