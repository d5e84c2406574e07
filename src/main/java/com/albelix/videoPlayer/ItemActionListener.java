/*
 * Runs on the UI thread with the comments query response and rebuilds the CommentsPanel's list
 * from it. It hides the loading indicator and marks the comments as loaded. On any GraphQL error
 * it stops after a network check and leaves the list unchanged. Otherwise it replaces the list
 * with Comment objects built from the response, sorts it, gives the same list to the adapter and
 * sets the empty-state text.
 */
package com.albelix.videoPlayer;

import android.view.View;
import com.amazonaws.amplify.generated.graphql.ListAllItemCommentsQuery;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DateParser;
import app.actions.ItemComparator;
import app.club.AppSettings;
import graphql.Response;

import java.util.Collections;

public final class ItemActionListener implements Runnable {
    public final CommentsCallback callback;
    public final BaseActivity activity;
    public final Response response;

    public ItemActionListener(CommentsCallback commentsCallback, VideoPlayerActivity videoPlayerActivity, Response response) {
        this.callback = commentsCallback;
        this.activity = videoPlayerActivity;
        this.response = response;
    }

    @Override
    public final void run() {
        this.activity.hideLoading();
        CommentsPanel commentsPanel = this.callback.holder;
        // Set before the error check, so a failed response still counts as loaded.
        commentsPanel.commentsLoaded = true;
        if (this.response.errors.size() >= 1) {
            AppUtils.isNetworkConnecting(this.activity);
            return;
        }

        commentsPanel.emptyText.setVisibility(View.GONE);
        // Clearing first means that comments appended by the subscription before this response
        // arrives are dropped, and only the query's comments remain.
        commentsPanel.comments.clear();
        for (ListAllItemCommentsQuery.ListAllItemComment next : ((ListAllItemCommentsQuery.Data) this.response.data).listAllItemComments) {
            Comment comment = new Comment();
            comment.pending = false;

            String str = next.userId;
            String str2 = next.content;
            comment.text = str2;
            if (next.createdAt != null) {
                comment.date = DateParser.parse(next.createdAt);
            }
            comment.id = next.commentId;
            comment.author = next.userName;
            // Comments written by the current user get a fixed author label
            if (str.equalsIgnoreCase(AppSettings.getInstance().getCachedSettings().getLoggedInUserId())) {
                comment.author = App.instance.getString(R.string.membership_account_type_value);
            }
            commentsPanel.comments.add(comment);
        }
        Collections.sort(commentsPanel.comments, new ItemComparator(23));
        CommentAdapter commentAdapter = commentsPanel.commentsAdapter;
        // The adapter and the panel share one list object, so later additions to the panel's list
        // appear after notifyDataSetChanged.
        commentAdapter.comments = commentsPanel.comments;
        commentAdapter.notifyDataSetChanged();
        if (commentsPanel.comments.size() == 0) {
            // An empty result hides the empty text when the panel shows cached data, and shows it
            // otherwise.
            if (!commentsPanel.fromCache) {
                commentsPanel.emptyText.setVisibility(View.VISIBLE);
            } else {
                commentsPanel.emptyText.setVisibility(View.GONE);
            }
        } else {
            commentsPanel.emptyText.setVisibility(View.GONE);
        }
    }
}
