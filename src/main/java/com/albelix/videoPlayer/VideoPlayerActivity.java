/*
 * Runs the screen for one video stream, from loading its details to local or cast playback and a
 * live comments panel. onCreate binds the views, reads the stream id from the intent and starts an
 * async details request. bindStream then stores the Stream, loads the poster images, builds the
 * media controller, sets the video source and subscribes to stream updates. applyStreamStatus
 * turns each new status into poster, playback, comments and planned-start changes.
 * updateLayoutForOrientation sizes the player and comments for the current orientation, and the
 * lifecycle methods register, pause, cancel and release in matching pairs.
 */
package com.albelix.videoPlayer;

import app.callbacks.MultiCallback;
import app.actions.DialogClickHandler;
import app.account.UserAccount;
import app.account.request.AccountRequest;
import app.api.ApiRequest;
import app.api.base.ServerlessRequest;
import app.charset.TaggedDispatcher;
import app.club.AppSettings;
import mediarouter.MediaRouterHelper;
import app.schedule2.ActionHandler;

import app.service.ActionReceiver;
import analytics.Analytics;
import validation.Preconditions;
import cast.CastContext;
import cast.SessionManager;
import castremote.RemoteCallback;
import castremote.RemoteClient;
import hearts.HeartsConfig;
import checks.Checks;
import app.glide.transform.BlurTransformation;
import X1.ImageRequestOptions;
import spatial.RequestHandler;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.amplify.generated.graphql.DidAddItemCommentSubscription;
import com.amazonaws.amplify.generated.graphql.DidReactionUpdatedSubscription;
import com.amazonaws.amplify.generated.graphql.ListAllItemCommentsQuery;
import com.amazonaws.amplify.generated.graphql.OnUpdateStreamSubscription;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.albelix.extend.MFRobotoTextView;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.R;
import com.albelix.utils.ActionType;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppSyncClientHolder;
import com.albelix.utils.AppSyncManager;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DateParser;
import com.albelix.utils.DispatchingCallback;
import com.albelix.utils.FlashMessage;
import com.albelix.utils.GrantResponse;
import com.albelix.utils.MultiCallbackHandler;
import com.albelix.utils.floatingHearts.HeartsView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Most state is kept in public fields, which the helper objects built with this activity
 * (controller, comments panel, tagged listeners and callbacks) can reach directly.
 */
public class VideoPlayerActivity extends BaseActivity {

    /**
     * Used both as the starting savedPosition and as the tag for the dialog listener built in
     * exitWithCastWarning.
     */
    public static final int DEFAULT_VALUE = 0;

    public final int heartDelayMs = 300;
    public boolean resumedOnce = false;
    /**
     * Non-null means a stream-update subscription is live; subscribeToStreamUpdates builds one
     * only while this is null, and onDestroy cancels it and sets it back to null.
     */
    public AppSyncSubscriptionCall updateStreamSubscription;
    /**
     * LOCAL plays in videoView; onResume switches to REMOTE whenever the cast session is
     * connected, and trackPlayerStatus records nothing in REMOTE.
     */
    public PlaybackMode playbackMode = PlaybackMode.LOCAL;
    public Date lastSyncDate ;
    public FlashMessage flashMessage;
    public Integer attempts = 0;
    /**
     * Set only when the "autoplay" extra equals "1", ignoring case; any other value or a missing
     * extra leaves it false.
     */
    public boolean autoplay = false;
    /**
     * Kept in step with the configuration by showComments and onConfigurationChanged, then copied
     * into the comments panel by updateLayoutForOrientation.
     */
    public boolean isLandscape = false;
    public boolean pendingRefresh = false;
    public String authToken;
    /**
     * Replaced by a new map on each setVideoSource call; setPlaybackMode reuses it when playback
     * returns to LOCAL, so it holds the headers of the last setVideoSource call, or is empty
     * before any.
     */
    public HashMap requestHeaders = new HashMap();
    /**
     * Taken from the intent in onCreate; it is sent as a request header and used as the item id
     * for every subscription and the comment query.
     */
    public String streamId;
    /**
     * Null until bindStream runs. updatePlannedInfo, updateViewerCount, updateCommentButtons past
     * its token test and trackPlayerStatus read it without a null test, so they must run only
     * after it is set.
     */
    public Stream stream;
    /**
     * The current cast session, read once in onCreate; null or not connected means the dialogs are
     * skipped and playback stays local.
     */
    public CastContext castContext;
    public SessionManager sessionManager;
    public CastSessionListener castListener;
    public LinearLayout videoFrame;
    public LinearLayout playerContainer;
    public LinearLayout contentLayout;
    public LinearLayout commentsContainer;
    public ProgressBar loadingProgress;
    public LinearLayout viewersLayout;
    public MFRobotoTextView viewersCountText;
    public LinearLayout plannedInfoLayout;
    public MFRobotoTextView plannedStartText;
    public MFRobotoTextView plannedTimeText;
    public MFRobotoTextView titleView;
    public MFRobotoTextView subtitleView;
    public ImageView posterView;
    public FrameLayout overlayContainer;
    public ImageView posterBlurView;
    public MFRobotoTextView headerText;
    public ImageButton exitFullscreenButton;
    public ImageButton playButton;
    public ImageButton landscapeButton;
    public ImageButton portraitButton;
    public ImageButton commentsButtonLandscape;
    public ImageButton commentsButtonPortrait;
    public ImageButton playPauseButton;
    public MFVideoView videoView;
    public VideoControllerView mediaController;
    public CommentsPanel commentsPanel;
    /**
     * onDestroy removes statusPollTask from this handler.
     */
    public final Handler pollHandler = new Handler();
    /**
     * Set true by showComments; it chooses the comments layout in updateLayoutForOrientation and
     * the comment button icon.
     */
    public Boolean commentsOpen = false;
    /**
     * Holds the delayed task posted when a stream reaches DONE; onDestroy clears every callback
     * and message on it.
     */
    public final Handler replayHandler = new Handler();
    /**
     * Playback position in milliseconds, written in onPause for VOD streams and by
     * trackPlayerStatus, and read by onResume to seek back after a restart.
     */
    public int savedPosition = DEFAULT_VALUE;
    /**
     * Set to REQUESTING by requestLicence before the licence request starts.
     */
    public PermissionState connectionState = PermissionState.NONE;
    /**
     * Registered in onResume and unregistered in onPause; the pair must stay balanced because
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    public final ActionReceiver connectivityReceiver = new ActionReceiver(4, this);

    /**
     * The two tasks share one runnable class and are told apart by tags 1 and 2; streamSetupTask
     * is run directly at the end of bindStream.
     */
    public final PlayerTaskRunnable statusPollTask = new PlayerTaskRunnable(this, 1);
    public final PlayerTaskRunnable streamSetupTask = new PlayerTaskRunnable(this, 2);

    /**
     * Applies a new stream status. Comment handling runs only when the value differs from the
     * current one: LIVE or PAUSED with comments enabled opens the panel, and DONE with comments
     * enabled posts the tag 0 task. The status is then stored and the view switch runs on every
     * call, so delivering LIVE twice calls startPlayback twice.
     */
    public static void applyStreamStatus(VideoPlayerActivity activity, PlayerState value) {
        if (activity.stream.getStatus() != value) {
            activity.stream.setStatus(value);
            PlayerState commentState = value;
            boolean commentsEnabled = activity.stream.getCommentsEnabled();

            // The local copy was taken before the assignment, so this tests the incoming value,
            // not a stale one.
            if (commentsEnabled && (commentState == PlayerState.LIVE || commentState == PlayerState.PAUSED)) {
                activity.showComments();
            } else if (activity.stream.getCommentsEnabled() && commentState == PlayerState.DONE) {
                Handler handler = activity.replayHandler;
                // The extension is in seconds and postDelayed takes milliseconds, so an extension
                // of 30 posts the task after 30000 ms; onDestroy removes it if the screen closes
                // first.
                handler.postDelayed(new PlayerTaskRunnable(activity, 0) , activity.stream.getCommentsEndTimeExtension() * 1000);
            }
        }
        activity.stream.setStatus(value);



        // WAIT, PAUSED and DONE all show the poster, hide the play and planned-info views, pause
        // and make sure the subscription exists; NONE only pauses, and LIVE hands off to
        // startPlayback.
        switch (value)
        {
            case WAIT:
                activity.posterView.setVisibility(View.VISIBLE);
                activity.playPauseButton.setVisibility(View.GONE);
                activity.plannedInfoLayout.setVisibility(View.GONE);
                activity.videoView.pause();
                // subscribeToStreamUpdates does nothing while a subscription exists, so calling it
                // on every status change cannot stack subscriptions.
                activity.subscribeToStreamUpdates();
                break;
            case LIVE:
            {
                activity.startPlayback();
                break;
            }
            case PAUSED:
            {
                activity.posterView.setVisibility(View.VISIBLE);
                activity.playPauseButton.setVisibility(View.GONE);
                activity.plannedInfoLayout.setVisibility(View.GONE);
                activity.videoView.pause();
                activity.subscribeToStreamUpdates();
                // Only PAUSED resets the source, so the next start loads the URI again with
                // freshly built headers.
                activity.setVideoSource();
                break;
            }
            case DONE:
                activity.posterView.setVisibility(View.VISIBLE);
                activity.playPauseButton.setVisibility(View.GONE);
                activity.plannedInfoLayout.setVisibility(View.GONE);
                activity.videoView.pause();
                activity.subscribeToStreamUpdates();
                break;
            case NONE:
                activity.videoView.pause();
                break;
        }
        // Runs after the switch so it reads the new status; the cases above hide
        // plannedInfoLayout, and this call shows it again for non-VOD streams in WAIT, PAUSED or
        // DONE.
        activity.updatePlannedInfo();

    }

    /**
     * Installs a loaded stream and builds everything that depends on it. The order matters: the
     * controller must exist before setVideoSource attaches media, and the planned-info, viewer and
     * button updates all read the stream set on the first line. The setup task runs last, once the
     * views and subscription are in place.
     */
    public static void bindStream(VideoPlayerActivity activity, Stream streamValue) {
        activity.stream = streamValue;

        // A null title or subtitle becomes an empty string, so the text views never show "null".
        String newTitle = (activity.stream.getTitle() != null) ? activity.stream.getTitle() : "";
        String subTitle = (activity.stream.getSubTitle() != null) ? activity.stream.getSubTitle() : "";
        activity.titleView.setText(newTitle);
        activity.subtitleView.setText(subTitle);

        // Glide throws for an activity that is finishing or destroyed, so both image loads are
        // skipped when details arrive after the screen has closed.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            Glide.with(activity).load(activity.stream.getPosterImage()).into(activity.posterView);
            RequestBuilder thumbnail = Glide.with(activity).load(activity.stream.getPosterImage());
            // The second load reads the same poster URL and draws a blurred copy, radius 50, into
            // the backdrop view behind the poster.
            BlurTransformation blurTransformation = new BlurTransformation(50);
            ImageRequestOptions requestOptions = new ImageRequestOptions();
            thumbnail.apply(requestOptions.applyTransformation(blurTransformation, true)).into(activity.posterBlurView);
        }


        // The flag passed to the controller is false only for LIVE streams; a VOD or WAIT stream
        // gets true.
        VideoControllerView videoController = new VideoControllerView(activity, activity.stream.getStatus() == PlayerState.LIVE ? false : true);
        // The controller keeps a reference back to this activity so its own handlers can act on
        // the screen.
        videoController.activity = activity;
        activity.mediaController = videoController;
        // The anchor is set before the controller is given to the video view, so the controller
        // has a view to attach to.
        activity.mediaController.setAnchorView(activity.videoView);
        activity.videoView.setMediaController(activity.mediaController);

        activity.setVideoSource();

        activity.updateViewerCount();

        activity.subscribeToStreamUpdates();

        activity.updatePlannedInfo();

        // Only VOD streams reveal the play/pause button here; for other types it keeps whatever
        // visibility it had.
        if (activity.stream.getType() == StreamType.VOD) {
            activity.playPauseButton.setVisibility(View.VISIBLE);
        }
        // The same rule applyStreamStatus uses: comments open automatically only while a stream
        // with comments enabled is LIVE or PAUSED.
        boolean canShowCommentsForLiveOrPaused = activity.stream.getCommentsEnabled() && (activity.stream.getStatus() == PlayerState.LIVE || activity.stream.getStatus() == PlayerState.PAUSED);


        if (canShowCommentsForLiveOrPaused)
        {
            activity.showComments();
        }
        activity.updateFullscreenButtons();
        activity.updateCommentButtons();
        // Runs on the calling thread rather than being posted, so it sees the fully bound state at
        // once.
        activity.streamSetupTask.run();
    }

    /**
     * The header text ends with the selected route name from getDeviceName, so it follows
     * whichever cast route is currently selected.
     */
    public static void showHeader(VideoPlayerActivity activity, String headerText) {
        activity.headerText.setText(io.realm.j_2.n(headerText, " ").append(activity.getDeviceName()).toString());
    }

    /**
     * Shows progress only if it is hidden, so repeated refreshes do not call showProgress again
     * while one is already showing. The GET request carries the auth token and stream id as
     * headers, and its result goes to the DispatchingCallback with tag 2.
     */
    public static void requestStreamInfo(VideoPlayerActivity activity) {
        if (activity.loadingProgress.getVisibility() == View.GONE) {
            activity.showProgress();
        }

        ServerlessRequest apiRequest = new ApiRequest(new DispatchingCallback(2,activity), 8, false);
        apiRequest.httpMethod = "GET";
        apiRequest.putHeader("x-token", activity.authToken);
        apiRequest.putHeader("x-stream-id", activity.streamId);
        apiRequest.execute();

    }

    // Lets the dialog listener fall through to the default back-press handling
    public static void callSuperOnBackPressed(VideoPlayerActivity activity) {
        activity.superOnBackPressed();
    }




    /**
     * Resizes the screen for the current orientation. The content area is always full width and
     * 9/16 of it high. Landscape hides the top frame, goes fullscreen and floats the comments over
     * the bottom two thirds. Portrait brings the frame back, places comments under the player and
     * fixes the player at 16:9 only while comments are open. The panel is then synced to
     * isLandscape, and the buttons are refreshed last.
     */
    public final void updateLayoutForOrientation()
    {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        int screenWidth = displaymetrics.widthPixels;
        int screenHeight = displaymetrics.heightPixels;
        // 0.5625 is 9/16, so a 1080 px wide screen gives (int) 607.5, which is 607 px; the cast
        // truncates.
        double baseRatio = 0.5625;
        int videoOuterHeight = (int) (screenWidth * baseRatio);
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(screenWidth, videoOuterHeight);


        // An orientation that is neither landscape nor portrait takes neither branch, and the
        // views keep their previous layout.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            videoFrame.setVisibility(View.GONE);
            exitFullscreenButton.setVisibility(View.VISIBLE);
            // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT constants of ViewGroup.LayoutParams.
            RelativeLayout.LayoutParams playerLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
            playerContainer.setLayoutParams(playerLayoutParams);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The comments take two thirds of the screen height, so a 1080 px tall landscape
            // screen gives a 720 px panel pinned to the bottom.
            double commentHeightRatio = 0.6666666666666666;
            double commentHeightPx = screenHeight * commentHeightRatio;
            if (commentsOpen)
            {
                RelativeLayout.LayoutParams commentParams = new RelativeLayout.LayoutParams(-1, (int) commentHeightPx);
                commentParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // Padding is in raw pixels, not dp, so the same numbers look different across
                // screen densities.
                commentsContainer.setPadding(100, -100, 150, 50);
                commentsContainer.setLayoutParams(commentParams);
                commentsContainer.setVisibility(View.VISIBLE);
            } else {
                commentsContainer.setVisibility(View.GONE);
            }


        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {

            videoFrame.setVisibility(View.VISIBLE);
            exitFullscreenButton.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            RelativeLayout.LayoutParams playerLayoutParams;

            if (commentsOpen)
            {
                commentsContainer.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams commentParams = new RelativeLayout.LayoutParams(-1, -2);
                // Rule 3 is RelativeLayout.BELOW, so the comments sit under the player container.
                commentParams.addRule(3, playerContainer.getId());
                // 40 is scaled by densityDpi/160, so a densityDpi of 320 gives 80 px. The negative top
                // margin makes the comments overlap the player's bottom by that amount.
                int marginTop = Math.round(this.getResources().getDisplayMetrics().densityDpi / ((float) DisplayMetrics.DENSITY_DEFAULT) * 40);
                commentParams.setMargins(0, -marginTop, 0, 0);
                commentsContainer.setLayoutParams(commentParams);
                commentsContainer.setPadding(0, 0, 0, 0);

                // With comments open, the player has a fixed 16:9 height; without them it fills
                // all the space below the frame.
                playerLayoutParams = new RelativeLayout.LayoutParams(screenWidth, videoOuterHeight);
                playerLayoutParams.addRule(3, videoFrame.getId());
                playerContainer.setLayoutParams(playerLayoutParams);

            } else {

                commentsContainer.setVisibility(View.GONE);
                playerLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
                playerLayoutParams.addRule(3, videoFrame.getId());
                playerContainer.setLayoutParams(playerLayoutParams);

            }

        }

        // Pushes the current isLandscape into the panel and its adapter. Callers set isLandscape
        // before calling here: showComments while building, onConfigurationChanged on rotation.
        if (commentsOpen)
        {
            CommentsPanel panel = commentsPanel;
            if (panel != null)
            {
                boolean landscape = isLandscape;
                View commentInput = panel.commentInput;
                View reactionsScrollView = panel.reactionsScrollView;
                HeartsView heartsView = panel.heartsView;
                ArrayList reactions = panel.reactions;
                View emptyText = panel.emptyText;
                VideoPlayerActivity panelActivity = panel.activity;
                panel.isLandscape = landscape;
                CommentAdapter adapter = panel.commentsAdapter;
                adapter.highlighted = landscape;
                View commentsList = panel.commentsList;
                commentsList.setVerticalFadingEdgeEnabled(landscape);
                commentsList.setFadingEdgeLength(100);
                // Rebinds the adapter to the panel's own comment list; onConfigurationChanged
                // nulls the adapter's list just before calling this, so this line restores it.
                ArrayList comments = adapter.comments = panel.comments;
                adapter.g();
                // Landscape always hides the empty-state text, and the two branches use different
                // HeartsConfig values, colours and input backgrounds.
                if (landscape)
                {
                    emptyText.setVisibility(View.GONE);
                    if (reactions.size() > 0)
                    {
                        heartsView.applyConfig(new HeartsConfig(1.0F, 1.0F, 1.9F));
                    }
                    reactionsScrollView.setBackgroundColor(panelActivity.getResources().getColor(R.color.video_player_activity_color_2));
                    commentInput.setBackground(panelActivity.getDrawable(R.drawable.video_player_activity_icon));
                } else
                {
                    // The empty text appears only once the history load has finished and returned
                    // nothing, so it does not flash while the query is still pending.
                    if (comments.size() == 0 && panel.commentsLoaded)
                    {
                        emptyText.setVisibility(View.VISIBLE);
                    } else
                    {
                        emptyText.setVisibility(View.GONE);
                    }
                    if (reactions.size() > 0)
                    {
                        heartsView.clearAnimation();
                        heartsView.applyConfig(new HeartsConfig(1.0F, 1.0F, 1.5F));
                    }
                    reactionsScrollView.setBackgroundColor(panelActivity.getResources().getColor(R.color.video_player_activity_color));
                    commentInput.setBackground(panelActivity.getDrawable(R.drawable.video_player_activity_icon_2));
                }
            }

        }

        // The content size is applied after both branches, and the button updates come last
        // because they also choose by orientation.
        contentLayout.setLayoutParams(contentLayoutParams);
        updateCommentButtons();
        updateFullscreenButtons();
    }

    /**
     * The state is marked REQUESTING before the request starts; the outcome goes to the
     * MultiCallbackHandler with tag 1. onActivityResult calls this again for most results.
     */
    public final void requestLicence()
    {
        connectionState = PermissionState.REQUESTING;
        RequestHandler.getInstance().start(this, stream.getLicence(), streamId, null, new MultiCallbackHandler(1,this));
    }

    /**
     * With a connected cast session, asks for confirmation in a dialog that cannot be dismissed by
     * tapping outside; the positive button goes to the DialogClickListener with tag 0. Without
     * one, the screen finishes at once.
     */
    public final void exitWithCastWarning()
    {
        if (castContext != null && castContext.isConnected()){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The warning text is formatted with the selected route name, so it names the device
            // that would be disconnected.
            String formattedString = String.format(getString(R.string.alert_text_warning_disconnect), getDeviceName());
            builder.setTitle(R.string.alert_title_warning)
                    .setMessage(formattedString)
                    .setCancelable(false)
                    .setPositiveButton(R.string.alert_yes_button, new DialogClickListener(this,DEFAULT_VALUE))
                    .setNegativeButton(R.string.alert_no_button, new DialogClickHandler(26));
            builder.create().show();
        }else {
            finish();
        }
    }

    /**
     * The resource string is always overwritten, so the result is the selected route's name.
     * getInstance and checkCallingThread run before getGlobalRouter is read; keep that order.
     */
    public final String getDeviceName()
    {
        String tmpVal = getString(R.string.myfit_connection_msg);
        MediaRouterHelper.getInstance(this);
        MediaRouterHelper.checkCallingThread();
        tmpVal = MediaRouterHelper.getGlobalRouter().getSelectedRoute().name;
        return tmpVal;
    }

    /**
     * Must run on the main thread, as the check enforces. A connected remote client gets a
     * RemoteCallback request with tag 4, otherwise reconnect is called; either way the session
     * context is re-enabled afterwards.
     */
    public final void disconnectCast(){
        RemoteClient remoteClient = castContext.getRemoteClient();
        Checks.checkMainThread("Must be called from the main thread.");
        if (remoteClient.isConnected())
            RemoteClient.request(new RemoteCallback(remoteClient, 4));
        else
            RemoteClient.reconnect();
        sessionManager.getSessionContext().setEnabled(true);
    }

    /**
     * A null or empty stream id sends no request, and the content layout that onCreate hid stays
     * hidden. Otherwise the AccountRequest reports through the MultiCallback with tag 28.
     */
    public final void loadStreamDetails()
    {
        if (streamId != null && streamId.length() > 0)
        {
            contentLayout.setVisibility(View.GONE);
            showProgress();
            AccountRequest req = new AccountRequest(1, streamId, new MultiCallback(28, this));
            req.execute();
        }
    }

    /**
     * With a connected cast session, shows the same disconnect warning, this time with tag 1;
     * otherwise opens the cast device picker with the current stream and token.
     */
    public final void showFeedbackDialog() {
        if (castContext != null && castContext.isConnected())
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String formattedString = String.format(getString(R.string.alert_text_warning_disconnect), getDeviceName());
            builder.setTitle(R.string.alert_title_warning)
                    .setMessage(formattedString)
                    .setCancelable(false)
                    .setPositiveButton(R.string.alert_yes_button, new DialogClickListener(this,1))
                    .setNegativeButton(R.string.alert_no_button, new DialogClickHandler(27));
            builder.create().show();

        } else
        {
            try
            {
                CastDeviceDialog castDeviceDialog = new CastDeviceDialog();
                castDeviceDialog.stream = stream;
                castDeviceDialog.token = authToken;
                // Any exception from showing the picker is swallowed, so a failure leaves the
                // screen unchanged with no dialog and no message.
                castDeviceDialog.showInManager(fragmentManager(), castDeviceDialog.showTag);
            } catch (Exception ignored){}
        }

    }

    /**
     * Hides the poster, play/pause button and planned info, then starts videoView and makes sure
     * the update subscription exists. In REMOTE mode stopPlayback runs first.
     */
    public final void startPlayback() {
        if (playbackMode == PlaybackMode.REMOTE) {
            videoView.stopPlayback();
        }
        posterView.setVisibility(View.GONE);
        playPauseButton.setVisibility(View.GONE);
        plannedInfoLayout.setVisibility(View.GONE);
        videoView.start();
        subscribeToStreamUpdates();
    }

    /**
     * Builds the stream-update subscription once, filtered by streamId, and gives it a
     * StreamSubscriptionCallback for this activity. If no client is available, nothing is stored,
     * so a later call tries again.
     */
    public final void subscribeToStreamUpdates(){
        if (updateStreamSubscription == null){
            AppSyncManager.getInstance();
            if (AppSyncClientHolder.getClient(App.instance) != null)
            {
                OnUpdateStreamSubscription.Builder builder = new OnUpdateStreamSubscription.Builder();
                builder.a = streamId;
                OnUpdateStreamSubscription subscription = new OnUpdateStreamSubscription(builder.a);
                updateStreamSubscription = AppSyncClientHolder.getClient(App.instance).c(subscription);
                updateStreamSubscription.a(new StreamSubscriptionCallback(this));
            }
        }
    }


    /**
     * Records a cast failure only for a non-zero error code with a loaded stream. The recorder
     * takes the value first and the key second, so the first argument of each put is the data and
     * the second is its name. recordEvent runs before flushEvents.
     */
    public final void reportCastFailure(int errorCode)
    {
        if (errorCode != 0 && stream != null)
        {
            AnalyticsEventRecorder recorder = getEventRecorder();
            recorder.putHeadParam(
                    AnalyticsEvent.MF_VIDEO_CAST_FAILURE_EVENT.getValue(), "eventType");
            recorder.putDetailParam("chromecast", "castType");
            recorder.putDetailParam(String.valueOf(errorCode), "errorDetails");
            recorder.putDetailParam(stream.getId(), "streamId");
            recorder.putDetailParam(stream.getVideoUrl(), "videoUrl");
            recorder.putDetailParam(getDeviceName(), "deviceName");
            recorder.recordEvent();
            recorder.flushEvents();
        }


    }

    /**
     * Logs a playback-status event for local playback only. The event type is playing or paused,
     * the stream type is VIDEO for VOD and LIVE otherwise, and the position is logged in whole
     * seconds. The position is also saved into savedPosition. Requires stream to be set.
     */
    public final void trackPlayerStatus(){
        if (playbackMode == PlaybackMode.REMOTE) return;

        String playerStatus = "readyToPlay";

        int orientation = getResources().getConfiguration().orientation;
        AnalyticsEventRecorder ev = this.getEventRecorder();

        if (videoView != null && videoView.isPlaying()) {
            ev.putHeadParam(
                    AnalyticsEvent.VIDEO_PLAYING_STATUS.getValue(), "eventType");
        } else {
            ev.putHeadParam(
                    AnalyticsEvent.VIDEO_STREAM_PLAY_PAUSED.getValue(),
                    "eventType");

        }

        if (stream.getType() == StreamType.VOD) {
            ev.putDetailParam("VIDEO", "streamType");


        } else {
            ev.putDetailParam("LIVE", "streamType");
        }

        ev.putDetailParam(stream.getId(), "streamId");
        ev.putDetailParam(stream.getVideoUrl(), "videoUrl");
        ev.putDetailParam(stream.getStatus().name(), "streamStatus");

        if (videoView != null) {

            // Integer division drops the fraction, so a position of 95500 ms is logged as 95
            // seconds.
            ev.putDetailParam((videoView.getCurrentPosition() / 1000), "playTimeSec");
            this.savedPosition = videoView.getCurrentPosition();

            if (videoView.isPlaying()) {
                playerStatus = "playing";
            } else if (loadingProgress.getVisibility() != View.VISIBLE) {

                playerStatus = "paused";

            }

        }
        Analytics.addParam(ev, "playerStatus", playerStatus);

    }

    /**
     * Builds a new header map each time, so a value that has become null since the last call is
     * dropped rather than kept. With a token, a stream id and no signed-in account, only x-token,
     * x-stream-id and, if present, x-mfa-aid are sent. The URI is then set with those headers.
     */
    public final void setVideoSource() {

        requestHeaders = new HashMap();
        if (authToken != null) {
            requestHeaders.put("x-token", authToken);
        }
        if (stream.getId() != null) {
            requestHeaders.put("x-stream-id", stream.getId());
        }
        if (AppSettings.getAppId() != null) {
            requestHeaders.put("x-mfa-aid", AppSettings.getAppId());
        }
        UserAccount account = UserAccount.getCurrentAccount();
        if (account != null) {
            requestHeaders.put("x-mfa-id", account.getId());
        }
        videoView.setVideoURI(Uri.parse(stream.getVideoUrl()), requestHeaders);

    }

    /**
     * Opens the comments. If a panel already exists, only its orientation flag is updated and the
     * method returns without laying out again. Otherwise it builds the panel from the container's
     * views, sizes the input around the reaction buttons, loads the history, subscribes to new
     * comments and reactions, then stores the panel and lays out.
     */
    public final void showComments()
    {
        commentsOpen = true;

        if (commentsPanel != null)
        {
            commentsPanel.isLandscape = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            return;
        }

        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            isLandscape = true;
        } else
        {
            isLandscape = false;
        }

        View container = this.commentsContainer;
        String itemId = streamId;
        ArrayList<Reaction> reactions = stream.reactions;
        boolean landscape = isLandscape;

        // Several fields are set to defaults and then overwritten: isLandscape takes the computed
        // value, and reactions becomes the stream's own list object, so the panel and
        // stream.reactions share it.
        CommentsPanel panel = new CommentsPanel();
        panel.commentsLoaded = false;
        panel.isLandscape = false;
        panel.reactions = new ArrayList<>();
        panel.comments = new ArrayList<>();
        panel.inputWidth = 0;
        panel.commentsCallback = new CommentsCallback(panel);
        panel.streamId = itemId;
        panel.isLandscape = landscape;
        panel.activity = this;
        panel.reactions = reactions;
        panel.emptyText = (TextView) container.findViewById(R.id.video_empty_text);
        panel.emptyText.setText(getString(R.string.video_player_activity_text));
        LinearLayout panelLayout = (LinearLayout) container.findViewById(R.id.comments_panel_container);
        LinearLayout reactionsLayout = (LinearLayout) container.findViewById(R.id.video_reactions_layout);
        panel.reactionsLayout = reactionsLayout;
        HorizontalScrollView reactionsScrollView = (HorizontalScrollView) container.findViewById(R.id.video_reactions_scroll_view);
        panel.reactionsScrollView = reactionsScrollView;
        // The adapter starts on its own empty list; updateLayoutForOrientation later points it at
        // panel.comments.
        ArrayList commentList = new ArrayList<>();
        CommentAdapter adapter = new CommentAdapter();
        new ArrayList<>();
        adapter.highlighted = landscape;
        adapter.comments = commentList;
        panel.commentsAdapter = adapter;
        RecyclerView recyclerView = (RecyclerView) container.findViewById(R.id.video_recycler_view);
        panel.commentsList = recyclerView;
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 1 is LinearLayoutManager.VERTICAL, and stackFromEnd fills the list from the bottom so
        // the newest comments sit next to the input.
        layoutManager.setOrientation(1);
        layoutManager.setStackFromEnd(true);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        CustomEditText commentInput = (CustomEditText) container.findViewById(R.id.video_comment_input);
        panel.commentInput = commentInput;
        ImageButton sendButton = (ImageButton) container.findViewById(R.id.video_send_button);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // The input width is based on the display height in landscape and on the width in
        // portrait.
        int screenLength;
        if (landscape)
        {
            screenLength = displaymetrics.heightPixels;
        } else
        {
            screenLength = displaymetrics.widthPixels;
        }

        commentInput.setOnKeyboardHidden(new ActionHandler(22, panel, sendButton));
        commentInput.setOnFocusChangeListener(new CommentFocusListener(panel, sendButton, this, screenLength));
        commentInput.addTextChangedListener(new ButtonTintWatcher(sendButton, this));
        sendButton.setOnClickListener(new ClickActionListener(0, panel));
        // The input starts 20 dp short of screenLength, and each of the first three reactions
        // takes another 48 dp. If dpToPx returns 40, 80 and 16 for 20, 40 and 8, a 1080 px screen
        // with five reactions gives 1080 - 40 - 3 * 96 = 752 px.
        panel.inputWidth = screenLength - panel.dpToPx(20);

        if (reactions.size() > 0)
        {
            getResources().getDisplayMetrics();
            int buttonSize = panel.dpToPx(40);
            int buttonMargin = panel.dpToPx(8);
            new LinearLayout.LayoutParams(buttonSize, buttonSize);
            // Removes earlier reaction buttons starting at index 2, so the first two children of
            // the layout stay in place.
            if (reactionsLayout.getChildCount() > 2)
            {
                reactionsLayout.removeViews(2, reactions.size());
            }
            for (int i = 0; i < panel.reactions.size(); i++)
            {
                Reaction reaction = reactions.get(i);
                // only the first three reaction buttons take width from the input field
                if (i < 3)
                {
                    panel.inputWidth -= buttonSize + buttonMargin;
                }
                ImageButton reactionButton = new ImageButton(this);
                LinearLayout.LayoutParams reactionParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
                reactionParams.gravity = Gravity.BOTTOM;
                reactionParams.setMargins(buttonMargin, 0, 0, panel.dpToPx(10));
                reactionButton.setLayoutParams(reactionParams);
                reactionButton.setScaleType(ImageView.ScaleType.CENTER);
                reactionButton.setBackgroundResource(R.color.video_player_activity_color_2);
                reactionButton.setHapticFeedbackEnabled(true);
                Uri uri = Uri.parse(reaction.url);
                // Loaded with the application context, so the icon loads are not tied to this
                // activity's Glide lifecycle; DrawableLoadCallback receives the outcome for that
                // reaction.
                Glide.with(App.instance.getApplicationContext()).load(uri).listener(new DrawableLoadCallback(reaction)).into(reactionButton);
                // Each button's listener carries both the panel and its own reaction, with tag 15.
                reactionButton.setOnClickListener(new app.schedule.ClickActionListener(15, panel, reaction));
                panel.reactionsLayout.addView(reactionButton);
            }
            panel.reactionsScrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        } else
        {
            reactionsScrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        }

        panel.commentInput.setLayoutParams(new LinearLayout.LayoutParams(panel.inputWidth, -2));

        BaseActivity panelActivity = panel.activity;
        // The comment history is queried only when a user is signed in and a client exists.
        if (panel.appSyncClient == null)
        {
            // The client is looked up once and kept on the panel for later calls.
            panel.appSyncClient = AppSyncClientHolder.getClient(panelActivity);
        }
        if (AppSettings.getInstance().getCurrentUser() != null && panel.appSyncClient != null)
        {
            // Progress is shown on the panel's activity before the history query is sent; results
            // go to the panel's commentsCallback.
            panelActivity.showProgress();
            ListAllItemCommentsQuery.Builder queryBuilder = new ListAllItemCommentsQuery.Builder();
            queryBuilder.a = panel.streamId;
            // streamId is checked for null before the query object is built.
            Preconditions.checkNotNull(queryBuilder.a, "itemId == null");
            ListAllItemCommentsQuery query = new ListAllItemCommentsQuery(queryBuilder.a);
            panel.appSyncClient.a.a(query).g().f(panel.commentsCallback);
        }

        // Built at most once per panel; onStop cancels it and drops the panel, so the next
        // showComments call creates a new one.
        if (panel.commentSubscription == null)
        {
            AppSyncManager.getInstance();
            if (AppSyncClientHolder.getClient(App.instance) != null)
            {
                DidAddItemCommentSubscription.Builder commentBuilder = new DidAddItemCommentSubscription.Builder();
                commentBuilder.a = panel.streamId;
                Preconditions.checkNotNull(commentBuilder.a, "itemId == null");
                DidAddItemCommentSubscription commentSubscription = new DidAddItemCommentSubscription(commentBuilder.a);
                panel.commentSubscription = AppSyncClientHolder.getClient(App.instance).c(commentSubscription);
                panel.commentSubscription.a(new CommentSubscriptionCallback(panel));
            }
        }

        // The reaction subscription and the hearts view are set up only for streams that have at
        // least one reaction.
        if (panel.reactions.size() > 0)
        {
            if (panel.reactionSubscription == null)
            {
                AppSyncManager.getInstance();
                if (AppSyncClientHolder.getClient(App.instance) != null)
                {
                    DidReactionUpdatedSubscription.Builder reactionBuilder = new DidReactionUpdatedSubscription.Builder();
                    reactionBuilder.a = panel.streamId;
                    Preconditions.checkNotNull(reactionBuilder.a, "itemId == null");
                    DidReactionUpdatedSubscription reactionSubscription = new DidReactionUpdatedSubscription(reactionBuilder.a);
                    panel.reactionSubscription = AppSyncClientHolder.getClient(App.instance).c(reactionSubscription);
                    panel.reactionSubscription.a(new ReactionSubscriptionCallback(panel));
                }
            }
            HeartsView heartsView = (HeartsView) container.findViewById(R.id.video_hearts_view);
            panel.heartsView = heartsView;
            heartsView.setVisibility(View.VISIBLE);
            heartsView.applyConfig(new HeartsConfig(1.0F, 1.0F, 1.5F));
        }

        // The panel is stored before the layout call because updateLayoutForOrientation reads
        // commentsPanel; with the order reversed the new panel would not be synced.
        commentsPanel = panel;
        updateLayoutForOrientation();
    }

    /**
     * Hides both comment buttons, and skips the icon update, unless there is a non-empty token,
     * comments are enabled and the stream is LIVE or PAUSED. The stream is read only after the
     * token test passes. Otherwise the button for the current orientation is shown, with the open
     * icon while comments are open.
     */
    public final void updateCommentButtons()
    {

        if (authToken == null || authToken.length() == 0 || !stream.getCommentsEnabled() || (stream.getStatus() != PlayerState.LIVE && stream.getStatus() != PlayerState.PAUSED))
        {
            commentsButtonLandscape.setVisibility(View.GONE);
            commentsButtonPortrait.setVisibility(View.GONE);
            return;
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            commentsButtonPortrait.setVisibility(View.GONE);
            commentsButtonLandscape.setVisibility(View.VISIBLE);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            commentsButtonPortrait.setVisibility(View.VISIBLE);
            commentsButtonLandscape.setVisibility(View.GONE);
        }

        if (commentsOpen)
        {
            commentsButtonLandscape.setImageResource(R.drawable.commentc);
            commentsButtonPortrait.setImageResource(R.drawable.commentc);
        } else
        {
            commentsButtonLandscape.setImageResource(R.drawable.comment);
            commentsButtonPortrait.setImageResource(R.drawable.comment);
        }


    }

    /**
     * Without a non-empty token neither orientation button appears; otherwise the portrait button
     * is shown in portrait and the landscape button in landscape.
     */
    public final void updateFullscreenButtons()
    {
        if (authToken == null || authToken.length() == 0)
        {
            portraitButton.setVisibility(View.GONE);
            landscapeButton.setVisibility(View.GONE);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            portraitButton.setVisibility(View.GONE);
            landscapeButton.setVisibility(View.VISIBLE);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            portraitButton.setVisibility(View.VISIBLE);
            landscapeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the info block, then shows it again only for non-VOD streams in WAIT, PAUSED or DONE.
     * WAIT with a planned start shows the start text and a time line; PAUSED and DONE set their
     * own title and leave the message empty. WAIT without a planned start shows the block with an
     * empty title.
     */
    public final void updatePlannedInfo() {

        plannedInfoLayout.setVisibility(View.GONE);
        boolean shouldShow = false;
        if (stream.getType() != StreamType.VOD && (stream.getStatus() == PlayerState.WAIT || stream.getStatus() == PlayerState.PAUSED || stream.getStatus() == PlayerState.DONE))
        {
            shouldShow = true;
        }

        if (shouldShow)
        {
            Date date = null;
            String title = "";
            String message = "";

            // The assignment inside the condition stores the planned start for use below, but only
            // when the status is WAIT.
            if (stream.getStatus() == PlayerState.WAIT && null != (date = stream.getPlannedStart()))
            {
                Date dt = new Date();
                String dateStr;
                // A planned start already in the past shows the "soon" text instead of a date; a
                // start of yesterday gives "soon".
                if (dt.after(date))
                {
                    dateStr = App.instance.getString(R.string.planned_start_soon);
                } else
                {
                    dateStr = DateParser.format(date);
                }
                title = String.format(App.instance.getString(R.string.planned_start_msg), dateStr);
                message = stream.getPlannedTimeToDisplay();
            }

            if (stream.getStatus() == PlayerState.PAUSED)
            {
                title = App.instance.getString(R.string.stream_paused_msg);
            }

            if (stream.getStatus() == PlayerState.DONE)
            {
                title = App.instance.getString(R.string.stream_done_msg);
            }

            if (shouldShow)
            {
                plannedStartText.setText(title);
                plannedTimeText.setText(message);
                // The time line is hidden when the message is empty, which is always the case for
                // PAUSED and DONE.
                plannedTimeText.setVisibility(message.length() > 0 ? View.VISIBLE : View.GONE);
                plannedInfoLayout.setVisibility(View.VISIBLE);
            }



        }
    }

    /**
     * The viewer row shows only for LIVE streams with a count of zero or more, so a negative count
     * hides it; the text is updated either way.
     */
    public final void updateViewerCount()
    {
        boolean shouldShow = stream.getViewersCount() >= 0 && stream.getStatus() == PlayerState.LIVE;
        viewersLayout.setVisibility(!shouldShow ? View.GONE : View.VISIBLE);
        viewersCountText.setText(stream.getFormattedViewersCount());
    }

    /**
     * Switching from REMOTE to LOCAL reloads the URI with the last headers and starts playback for
     * LIVE or VOD streams. LOCAL to LOCAL does nothing, so each local resume keeps the current
     * source. REMOTE always stops local playback.
     */
    public final void setPlaybackMode(PlaybackMode newMode)
    {
        PlaybackMode mode = playbackMode;
        playbackMode = newMode;
        if (playbackMode == PlaybackMode.LOCAL)
        {
            if (mode != playbackMode)
            {
                videoView.setVideoURI(Uri.parse(stream.getVideoUrl()), requestHeaders);
                if (stream.getStatus() == PlayerState.LIVE || stream.getType() == StreamType.VOD)
                {
                    startPlayback();
                }
            }
        } else
        {
            videoView.stopPlayback();
        }
    }

    public enum PlaybackMode
    {
        LOCAL,
        REMOTE
    }

    /**
     * Request 23 with result 44 closes the screen. Result 46 forwards the "link" extra to
     * RequestHandler as a NATIVE response with success false. Any other result requests the
     * licence again.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 23 && resultCode == 44)
        {
            Log.d("test","test req");
            finish();
            return;
        }

        if (resultCode == 46)
        {
            GrantResponse response = new GrantResponse();
            // actionType is set to NONE and then replaced by NATIVE before the response is
            // handled.
            response.actionType = ActionType.NONE;
            response.success = Boolean.FALSE;

            response.url = data.getStringExtra("link");
            response.actionType = ActionType.NATIVE;
            RequestHandler.getInstance().handleRequest(response, true);
            return;
        }
        this.requestLicence();
    }

    /**
     * With a connected cast session, back shows the disconnect warning with tag 2 instead of
     * leaving at once.
     */
    @Override
    public final void onBackPressed()
    {

        if (castContext != null && castContext.isConnected()){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String formattedString = String.format(getString(R.string.alert_text_warning_disconnect), getDeviceName());
            builder.setTitle(R.string.alert_title_warning)
                    .setMessage(formattedString)
                    .setCancelable(false)
                    .setPositiveButton(R.string.alert_yes_button, new DialogClickListener(this,2))
                    .setNegativeButton(R.string.alert_no_button, new DialogClickHandler(28));
            builder.create().show();

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Handles rotation without recreating the screen. isLandscape changes only for the two known
     * orientations; the keyboard is dismissed so it does not carry across the new layout. The
     * adapter's list is cleared and then restored by the relayout.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig)
    {

        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            isLandscape = true;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            isLandscape = false;
        }

        if (commentsPanel != null)
        {
            commentsPanel.commentInput.clearFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(commentsPanel.commentInput.getWindowToken(), 0);

            // updateLayoutForOrientation reassigns this list from panel.comments when comments are
            // open, so it is empty only in between.
            commentsPanel.commentsAdapter.comments = null;
            commentsPanel.commentsAdapter.g();
        }

        updateLayoutForOrientation();
    }

    /**
     * Binds views, reads the stream id and autoplay extras, wires the controls and player
     * listeners, starts the details load and lays out. The cast session manager and context are
     * read last; onResume uses them after this.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        posterView = findViewById(R.id.streamposterimage);
        exitFullscreenButton = findViewById(R.id.exit_fullscreen_button);
        playButton = findViewById(R.id.play_button);
        landscapeButton = findViewById(R.id.landscape_button);
        portraitButton = findViewById(R.id.portrait_button);
        commentsButtonLandscape = findViewById(R.id.comments_button_landscape);
        commentsButtonPortrait = findViewById(R.id.comments_button_portrait);
        playPauseButton = findViewById(R.id.play_pause_button);
        videoView = findViewById(R.id.video_view);
        LinearLayout menuPopup = findViewById(R.id.menu_popup);
        videoFrame = findViewById(R.id.video_frame);
        playerContainer = findViewById(R.id.player_container);
        contentLayout = findViewById(R.id.contentLayout);
        commentsContainer = findViewById(R.id.comments_panel_container);
        loadingProgress = findViewById(R.id.loading_progress);
        viewersLayout = findViewById(R.id.viewers_layout);
        viewersCountText = findViewById(R.id.viewers_count_text);
        plannedInfoLayout = findViewById(R.id.planned_info_layout);
        plannedStartText = findViewById(R.id.planned_start_text);
        plannedTimeText = findViewById(R.id.planned_time_text);
        titleView = findViewById(R.id.stream_title_text);
        subtitleView = findViewById(R.id.stream_subtitle_text);
        overlayContainer = findViewById(R.id.overlay_container);
        posterBlurView = findViewById(R.id.streamposterimageblur);
        headerText = findViewById(R.id.header_text);

        // The content stays hidden until stream details arrive; loadStreamDetails hides it again
        // when a request starts.
        contentLayout.setVisibility(View.GONE);
        Bundle extras = getIntent().getExtras();
        streamId = extras.getString("MF_VIDEO_STREAM_ID");

        if (streamId == null){
            // fall back to the article id extra
            try {
                streamId = getIntent().getStringExtra("detail_view_article_id");
            }catch (NullPointerException ex){

            }
        }

        String autoplayStr = getIntent().getStringExtra("autoplay");
        if (autoplayStr != null && autoplayStr.equalsIgnoreCase("1"))
        {
            autoplay = true;
        }

        // One listener class serves all the buttons, and the tags 0 to 6 tell it which button was
        // pressed.
        playButton.setOnClickListener(new ControlClickListener(this, 0));
        exitFullscreenButton.setOnClickListener(new ControlClickListener(this, 1));
        portraitButton.setOnClickListener(new ControlClickListener(this, 2));
        landscapeButton.setOnClickListener(new ControlClickListener(this, 3));
        updateFullscreenButtons();
        playPauseButton.setOnClickListener(new ControlClickListener(this, 4));
        commentsButtonLandscape.setOnClickListener(new ControlClickListener(this, 5));
        commentsButtonPortrait.setOnClickListener(new ControlClickListener(this, 6));
        videoView.setOnPreparedListener(new MediaPreparedListener(this, 0));
        videoView.setOnCompletionListener(new CompletionListener( 0, this));
        videoView.setOnInfoListener(new PlayerInfoListener(this));
        // Play/pause changes from the video view go to the dispatcher with tag 20.
        videoView.setPlayPauseListener(new TaggedDispatcher(20, this));
        videoView.setOnErrorListener(new PlayerErrorListener(0, this));
        videoView.setOnTouchListener(new VideoTouchListener(this));
        loadStreamDetails();
        updateLayoutForOrientation();
        castListener = new CastSessionListener(this);
        sessionManager = SessionManager.getInstance(this);
        // A session that is absent or not connected means onResume starts in LOCAL mode.
        castContext = sessionManager.getSessionContext().getCurrentSession();
    }

    @Override
    public final void onDestroy()
    {
        // Both tasks are removed, then every callback and message on replayHandler, which includes
        // the task posted for DONE; this happens before super.onDestroy.
        pollHandler.removeCallbacks(statusPollTask);
        replayHandler.removeCallbacks(streamSetupTask);
        replayHandler.removeCallbacksAndMessages(null);
        // Cancelling and clearing the reference means a later subscribe call would build a new
        // subscription rather than reuse a cancelled one.
        if (updateStreamSubscription != null)
        {
            updateStreamSubscription.cancel();
            updateStreamSubscription = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onPause()
    {
        // Only active local playback is paused; for VOD the position is saved so onResume can seek
        // back, while live streams keep no position.
        if (stream != null && playbackMode == PlaybackMode.LOCAL && videoView.isPlaying())
        {
            videoView.pause();
            if (stream.getType() == StreamType.VOD) {
                savedPosition = videoView.getCurrentPosition();
            }

        }
        super.onPause();
        // Undoes onResume's registration of the connectivity receiver and the cast listener.
        unregisterReceiver(connectivityReceiver);
        sessionManager.getSessionContext().removeListener( castListener);
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        // Registers for connectivity changes and the cast listener on every resume, matching the
        // removals in onPause.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, filter);
        sessionManager.getSessionContext().addListener( castListener);
        // The mode is chosen anew on each resume, so a session that connected or dropped while
        // paused is picked up here.
        if (castContext != null && castContext.isConnected()) {
            setPlaybackMode(PlaybackMode.REMOTE);
        } else {
            setPlaybackMode(PlaybackMode.LOCAL);
        }

        if (stream != null && (stream.getType() == StreamType.VOD || stream.getStatus() == PlayerState.LIVE) && playbackMode == PlaybackMode.LOCAL && !videoView.isPlaying())
        {
            startPlayback();
            if (stream.getType() == StreamType.VOD)
            {
                // Resumes VOD at the saved spot; a pause at 95500 ms seeks back to 95500 ms.
                videoView.seekTo(this.savedPosition);
            }
        }

    }

    @Override
    public final void onStop()
    {
        // Cancels the panel's comment and reaction subscriptions and then drops the panel itself.
        super.onStop();
        if (commentsPanel != null)
        {
            if (commentsPanel.commentSubscription != null)
            {
                commentsPanel.commentSubscription.cancel();
                commentsPanel.commentSubscription = null;
            }

            if (commentsPanel.reactionSubscription != null)
            {
                commentsPanel.reactionSubscription.cancel();
                commentsPanel.reactionSubscription = null;
            }

            // Without a panel, the next showComments call rebuilds the panel views, the history
            // query and both subscriptions.
            commentsPanel = null;
        }
    }

    /** Stops the video and lets its player go. */
    public final void releasePlayer() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    /** Closes the player screen. */
    public final void closePlayer() {
        finish();
    }

    /**
     * Default back handling without the cast check in onBackPressed; callSuperOnBackPressed
     * reaches it from outside.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }

    /** The screen's analytics event, under the names its stream callbacks use. */
    public final com.albelix.utils.AnalyticsLogger getAnalyticsLogger() {
        return new com.albelix.utils.AnalyticsLogger(getEventRecorder());
    }
}
