/*
 * Runs on the UI thread to add one comment pushed by the subscription to the CommentsPanel's list.
 * It skips a comment the logged-in user posted if one with the same id is already listed.
 * Otherwise it builds a Comment from the pushed fields, appends it, refreshes the adapter, may
 * scroll to the end and hides the empty-state text.
 */
package com.albelix.videoPlayer;

import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.amazonaws.amplify.generated.graphql.DidAddItemCommentSubscription;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.utils.DateParser;
import app.club.AppSettings;

public final class CommentAddedRunnable implements Runnable {
    public final CommentSubscriptionCallback callback;
    public final DidAddItemCommentSubscription.DidAddItemComment comment;

    public CommentAddedRunnable(CommentSubscriptionCallback commentSubscriptionCallback, DidAddItemCommentSubscription.DidAddItemComment didAddItemComment) {
        this.callback = commentSubscriptionCallback;
        this.comment = didAddItemComment;
    }

    @Override
    public final void run() {
        CommentsPanel commentsPanel = this.callback.holder;
        String loggedInUserId = AppSettings.getInstance().getCachedSettings().getLoggedInUserId();
        DidAddItemCommentSubscription.DidAddItemComment didAddItemComment = this.comment;
        String str = didAddItemComment.userId;
        String str2 = didAddItemComment.commentId;

        // The user's own comment may already be in the list
        if (loggedInUserId.equalsIgnoreCase(str)) {
            for (Object item : commentsPanel.comments) {
                String id = ((Comment) item).id;
                if (id != null && id.equalsIgnoreCase(str2)) {
                    return;
                }
            }
        }
        Comment comment = new Comment();
        comment.pending = false;
        String str4 = didAddItemComment.content;
        comment.text = str4;
        if (didAddItemComment.createdAt != null) {
            comment.date = DateParser.parse(didAddItemComment.createdAt);
        }
        comment.id = str2;
        comment.author = didAddItemComment.userName;
        // The author is replaced by a fixed string resource when the poster matches the cached
        // current user id.
        if (str.equalsIgnoreCase(AppSettings.getInstance().getCachedSettings().getCurrentUserId())) {
            comment.author = App.instance.getString(R.string.membership_account_type_value);
        }
        commentsPanel.comments.add(comment);
        commentsPanel.commentsAdapter.notifyDataSetChanged();
        // Scroll to the new comment only when the list is short or already near its end
        int lastPosition = ((LinearLayoutManager) commentsPanel.commentsList.getLayoutManager()).findLastVisibleItemPosition();
        // Example: with 10 comments after the add, the list scrolls to position 9 only if the last
        // visible position is 8 or more. With 1 or 2 comments it always scrolls.
        if (commentsPanel.comments.size() < 3 || lastPosition >= commentsPanel.comments.size() - 2) {
            commentsPanel.commentsList.scrollToPosition(commentsPanel.comments.size() - 1);
        }
        commentsPanel.emptyText.setVisibility(View.GONE);
    }
}
