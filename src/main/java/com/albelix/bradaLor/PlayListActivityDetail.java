/*
 * Shows the detail and video area for the item named by the detail_view_article_id extra. onCreate
 * reads that id and the client_preview flag, then starts loadPlaylistDetail, which shows progress
 * and sends an account request with the account id and the client_ extras. It also attaches a
 * click listener to the video frame. updateView ends the progress afterwards. playVideo either
 * seeks to a preview start or starts playback. onResume calls it in preview mode when a video view
 * exists and is not playing. onDestroy drops the pending hide-controls task and cancels hideTimer.
 */
package com.albelix.bradaLor;

import app.account.request.AccountRequest;

import app.api.base.ServerlessRequest;
import app.billing.TaskRunnable;
import app.club.AppSettings;
import app.mediarouter.MultiCallback;
import app.elrenix.PlayListClickListener;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.albelix.R;
import com.albelix.gsActivity.views.MFProgressWheel;
import com.albelix.utils.AppUtils;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.FlashMessage;
import com.albelix.videoPlayer.MFVideoView;
import com.albelix.videoPlayer.Stream;

import java.util.HashMap;
import java.util.Timer;

public class PlayListActivityDetail extends BaseActivity {

    /**
     * Fallback seek position, used when a preview start time is zero or negative.
     */
    private static final int INITIAL_POSITION = 1;

    public MFVideoView videoView;
    public MFProgressWheel progressWheel;
    public ImageView thumbnailView;
    public ImageButton playButton;

    public String articleId;
    public Stream stream;
    /**
     * True only when client_preview is exactly "true". A missing extra makes equals throw
     * NullPointerException in onCreate, which is caught and leaves this false.
     */
    public Boolean previewMode = false;
    public FlashMessage flashMessage;
    public Timer hideTimer;
    public final Handler handler = new Handler();
    public HashMap extraParams = new HashMap();
    /**
     * Built with the activity; onDestroy removes it from handler so that any pending run of it is
     * dropped.
     */
    public final TaskRunnable hideControlsTask = new TaskRunnable(24, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_play_list_detail);
        AppUtils.setupToolbar(this, Boolean.TRUE);
        setupLayout();
        getToolbarActionBar().setTitle("");

        articleId = getIntent().getStringExtra("detail_view_article_id");

        // Check for preview mode
        try {
            previewMode = getIntent().getStringExtra("client_preview").equals("true");
        } catch (NullPointerException ignored) {
        }

        // Check for autoplay
        String autoplay = getIntent().getStringExtra("autoplay");
        if (autoplay != null) {
            autoplay.equalsIgnoreCase("1");
        }

        // Called before the video frame's listener is attached, so the request is already under
        // way when the user can first tap.
        loadPlaylistDetail();

        RelativeLayout videoContainer = (RelativeLayout) findViewById(R.id.video_frame);

        videoContainer.setOnClickListener(new PlayListClickListener(this, 0));
    }

    public final void loadPlaylistDetail() {
        // A null or empty id sends nothing and never shows progress.
        if (articleId == null || articleId.length() <= 0) return;

        showProgress();
        ServerlessRequest request = new AccountRequest(1, articleId, new MultiCallback(13, this));

        String accountId = AppSettings.getAccountId();
        if (accountId != null) {
            request.putQueryParam(accountId, "accountId");
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // Each non-null extra with a "client_" key prefix is added as a query parameter
                // under the same key.
                if (key.startsWith("client_") && extras.get(key) != null) {
                    request.putQueryParam(extras.get(key), key);
                }
            }
        }

        request.execute();
    }

    /** Called once the detail request has answered or failed: ends the progress loadPlaylistDetail showed. */
    public final void updateView() {
        hideProgress();
    }

    public final void playVideo() {
        // stream must be set before this call. With a preview time the video is positioned at
        // prevStartTime, raised to 1 when it is 0 or less; e.g. -5 seeks to 1. Without one,
        // start() is called.
        if (stream.havePreviewTime) {
            // Start from preview position
            int position = stream.prevStartTime;
            if (stream.prevStartTime <= 0) {
                position = INITIAL_POSITION;
            }
            videoView.seekTo(position);
        } else {
            videoView.start();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The null check covers a resume before videoView has been assigned; the thumbnail is made
        // visible again before playVideo runs.
        if (previewMode && videoView != null && !videoView.isPlaying()) {
            thumbnailView.setVisibility(View.VISIBLE);
            playVideo();
        }
    }

    @Override
    public final void onDestroy() {
        // Cleanup comes before super.onDestroy so neither the handler task nor the timer outlives
        // the activity.
        handler.removeCallbacks(hideControlsTask);
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        super.onDestroy();
    }
}
