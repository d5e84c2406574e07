package com.albelix.videoPlayer;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.animation.Cancelable;

import com.albelix.utils.floatingHearts.HeartsView;

import java.util.ArrayList;

/**
 * The comments and reactions panel of the video player: its views, the stream's comments and
 * reactions, and the subscriptions that keep them current.
 */
public class CommentsPanel {

    public VideoPlayerActivity activity;
    public String streamId;
    public boolean isLandscape;
    public ArrayList<Reaction> reactions = new ArrayList<>();
    public ArrayList<Comment> comments = new ArrayList<>();
    /** Set once the first page of comments has arrived. */
    public boolean commentsLoaded;
    /** Set while the comment list shows cached comments. */
    public boolean fromCache;
    /** Set while the input is widened for typing. */
    public boolean locked;
    public int inputWidth;
    public int defaultWidth;
    public CommentsCallback commentsCallback;
    public CommentAdapter commentsAdapter;
    public RecyclerView commentsList;
    public CustomEditText commentInput;
    public TextView emptyText;
    public LinearLayout reactionsLayout;
    public HorizontalScrollView reactionsScrollView;
    public HeartsView heartsView;
    public com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient appSyncClient;
    public com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall commentSubscription;
    public com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall reactionSubscription;
    public Cancelable showTask;
    public Cancelable hideTask;

    /** Pixels of a length in dp on the player's screen. */
    public int dpToPx(int dp) {
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }

    /** Shows a reaction as a floating image over the player, once its image has loaded. */
    public void applyReaction(Reaction reaction) {
        if (heartsView == null || !(reaction.drawable instanceof BitmapDrawable)) {
            return;
        }
        Bitmap bitmap = ((BitmapDrawable) reaction.drawable).getBitmap();
        heartsView.emitHeart(new HeartsView.Model(reaction.index, bitmap));
    }
}
