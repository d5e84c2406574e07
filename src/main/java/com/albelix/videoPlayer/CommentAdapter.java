/*
 * Binds a list of Comment objects to the rows of the comments RecyclerView. onCreateViewHolder
 * inflates one item_comment row for each holder. onBindViewHolder copies the author, text and
 * relative date into the holder's views and picks a background from the highlighted flag. The flag
 * is read both when a holder is created and on each bind, so it should be set before
 * notifyDataSetChanged for the rows to follow it.
 */
package com.albelix.videoPlayer;

import android.view.View;
import android.view.ViewGroup;

import app.view.ViewInflater;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AppUtils;

import java.util.ArrayList;

import app.recycler.AdapterBase;
import app.recycler.ViewHolderBase;

/**
 * The comments list holds Comment objects. It is the panel's own list, so changes to it show after
 * notifyDataSetChanged.
 */
public final class CommentAdapter extends AdapterBase {
    /**
     * Raw list that is expected to hold only Comment objects. It may be null, in which case the
     * adapter reports zero rows.
     */
    public ArrayList comments;
    public boolean highlighted;

    @Override public final int getItemCount() {
        try {
            return this.comments.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    @Override
    public final long getItemId(int i) {
        // Ids are positions, so an id belongs to a slot rather than to a comment once the list is
        // reordered or cleared.
        return (long) (i);
    }

    @Override
    public final int getItemViewType(int i) {
        return 0;
    }

    @Override public final void onBindViewHolder(ViewHolderBase viewHolderBase, int i) {
        Comment comment;
        // A failed lookup leaves comment null. The NullPointerException this causes below is
        // caught and logged, so the row keeps whatever it last showed.
        try {
            comment = (Comment) this.comments.get(i);
        } catch (Exception e) {
            comment = null;
        }
        View view = ((CommentViewHolder) viewHolderBase).rootLayout;
        try {
            ((CommentViewHolder) viewHolderBase).nameView.setText(comment.author);
            ((CommentViewHolder) viewHolderBase).bodyView.setText(comment.text);
            ((CommentViewHolder) viewHolderBase).dateView.setText(comment.date != null ? AppUtils.formatRelativeTime(comment.date) : null);
            if (((CommentViewHolder) viewHolderBase).adapter.highlighted) {
                view.setBackgroundResource(R.drawable.video_round_comment_dark);
            } else {
                view.setBackgroundResource(R.drawable.video_round_comment_bg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewHolderBase viewHolderBase;
        if (this.highlighted) {
            View inflate = ViewInflater.inflate(viewGroup, R.layout.item_comment, viewGroup, false);
            viewHolderBase = new CommentViewHolder(this, inflate);
        } else {
            View inflate2 = ViewInflater.inflate(viewGroup, R.layout.item_comment, viewGroup, false);
            viewHolderBase = new CommentViewHolder(this, inflate2);
        }
        return (ViewHolderBase) viewHolderBase;
    }
}
