/*
 * Reacts to cast session events for VideoPlayerActivity by updating its overlay, header and
 * orientation buttons and by switching it between local and remote playback. Start and resume both
 * go through connectToCastApplication. That method stores the session on the activity, builds a
 * content id from stream, user and app details, and asks the session's media client to load it.
 * End, failed start and failed resume all go through handleApplicationDisconnected and then pass
 * the error code to reportCastFailure. Starting and resuming show a waiting header and pause the
 * local video; suspend and ending only log.
 */
package com.albelix.videoPlayer;

import android.os.Build;
import android.util.Log;
import android.view.View;

import com.google.android.gms.cast.MediaInfo;
import com.albelix.myfitapplib.App;
import app.account.UserAccount;
import cast.CastContext;
import app.cast.SessionBase;
import app.cast.SessionListener;
import app.checks.Checks;
import app.club.AppSettings;
import app.media.MediaClient;
import app.media.MediaClientRequest;
import app.mediadata.LoadRequest;
import app.mediadata.MediaDetails;
import analytics.Analytics;

public final class CastSessionListener implements SessionListener {
    /**
     * Activity whose views, fields and playback mode the callbacks change.
     */
    public final VideoPlayerActivity activity;

    public CastSessionListener(VideoPlayerActivity videoPlayerActivity) {
        this.activity = videoPlayerActivity;
    }

    @Override
    public final void onSessionStarted(SessionBase session, String sessionId) {
        connectToCastApplication((CastContext) session);
        Log.d("CastSession", "onSessionStarted ");
    }

    /**
     * Switches the activity to remote playback for this session. The load request is sent only
     * when the session and its media client are non-null and the client reports ready.
     * setPlaybackMode(REMOTE) runs in every case, even when nothing was loaded.
     */
    public final void connectToCastApplication(CastContext session) {
        VideoPlayerActivity activity = this.activity;
        VideoPlayerActivity.showHeader(activity, activity.getString(R.string.video_play_session_started));
        activity.overlayContainer.setVisibility(View.VISIBLE);
        // Stored on the activity first, so the null check below reads the same session the rest of
        // the activity will use.
        activity.castContext = session;
        Log.d("CastSession", "onApplicationConnected ");
        activity.landscapeButton.setColorFilter(activity.getResources().getColor(R.color.myAppsWhite));
        activity.portraitButton.setColorFilter(activity.getResources().getColor(R.color.myAppsWhite));
        activity.playerContainer.getVerticalScrollbarPosition();
        CastContext castSession = activity.castContext;
        if (castSession != null) {
            MediaClient remoteMediaClient = castSession.getMediaClient();
            if (remoteMediaClient != null) {
                MediaDetails metadata = new MediaDetails(1);

                // A VOD stream gets the label VIDEO; any other type, and a null stream, get LIVE.
                String streamKind = activity.stream != null && activity.stream.getType() == StreamType.VOD ? "VIDEO" : "LIVE";
                String versionName = App.instance.getVersionName();
                String appId = AppSettings.getAppId();
                String versionCode = App.instance.getVersionCode();
                String accountId = AppSettings.getAccountId();
                String sourceType = activity.getSourceInfo().getSourceType().toString();
                String osVersion = Build.VERSION.RELEASE;
                // A missing module or provider id becomes an empty string. A missing user, email,
                // session user or session id below also becomes empty, so no null value reaches
                // the builder.
                String providerId = activity.getModule() != null && activity.getModule().getProviderIdAsString() != null ?
                        activity.getModule().getProviderIdAsString() : "";
                String clubId = String.valueOf(AppSettings.getInstance().getDefaultClubId());
                UserAccount account = AppSettings.getInstance().getCurrentUser();
                String userId;
                String email;
                if (account != null) {
                    email = account.getEmail() == null ? "" : account.getEmail();
                    userId = account.getUserId();
                } else {
                    email = "";
                    userId = "";
                }
                String sessionUserId = UserAccount.findBySession() != null ? UserAccount.findBySession().getUserId() : "";
                String sessionId = AppSettings.getInstance().getSessionId() != null ? AppSettings.getInstance().getSessionId() : "";

                // content id: all values joined with "&&"
                StringBuilder builder = new StringBuilder();
                // Values are passed in this order: streamId, authToken, streamKind, userId,
                // sessionId, a fixed ANDROID marker, versionName, appId, versionCode, accountId,
                // email, sessionUserId, providerId, sourceType, then clubId and osVersion appended
                // directly.
                builder.append(activity.streamId);
                builder.append("&&");
                Analytics.appendParams(builder, activity.authToken, "&&", streamKind, "&&");
                Analytics.appendParams(builder, userId, "&&", sessionId, "&&ANDROID&&");
                Analytics.appendParams(builder, versionName, "&&", appId, "&&");
                Analytics.appendParams(builder, versionCode, "&&", accountId, "&&");
                Analytics.appendParams(builder, email, "&&", sessionUserId, "&&");
                Analytics.appendParams(builder, providerId, "&&", sourceType, "&&");
                final String mTitleFinal = builder.append(clubId).append("&&").append(osVersion).toString();

                Log.d("CastSession", "content id built ");

                Stream currentStream = activity.stream;
                int streamType;
                // A non-VOD stream is sent as live, and a VOD or null stream as buffered. A null
                // stream is therefore labelled LIVE in the id but sent with the buffered type.
                if (currentStream != null && currentStream.getType() != StreamType.VOD) {
                    streamType = MediaInfo.STREAM_TYPE_LIVE;
                } else {
                    streamType = MediaInfo.STREAM_TYPE_BUFFERED;
                }
                // Both constants chosen above lie within -1 to 2, so this check passes on every
                // path through the code above.
                if (streamType < -1 || streamType > 2) {
                    throw new IllegalArgumentException("invalid stream type");
                }

                MediaInfo mediaInfo = new MediaInfo(
                        mTitleFinal,
                        streamType,
                        null,
                        metadata,
                        -1L,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        -1L,
                        null,
                        null,
                        null,
                        null
                );

                LoadRequest playRequest = new LoadRequest(
                        mediaInfo,
                        null,
                        Boolean.TRUE,
                        -1L,
                        1.0,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        0L);

                // The main-thread requirement is checked before the client is used. When the
                // client is not ready, notReadyResult is called and nothing is enqueued.
                Checks.requireMainThread("Must be called from the main thread.");
                if (!remoteMediaClient.isReady()) {
                    MediaClient.notReadyResult();
                } else {
                    MediaClient.enqueue(new MediaClientRequest(remoteMediaClient, playRequest, 1));
                }
            }
        }
        activity.setPlaybackMode(VideoPlayerActivity.PlaybackMode.REMOTE);
    }

    /**
     * Returns the activity to local playback: hides the overlay and restores the orientation
     * buttons' tint. The ended and both failure callbacks share this method.
     */
    public final void handleApplicationDisconnected() {
        VideoPlayerActivity activity = this.activity;
        activity.overlayContainer.setVisibility(View.GONE);
        Log.d("CastSession", "onApplicationDisconnected ");
        activity.landscapeButton.setColorFilter(activity.getResources().getColor(R.color.topicTitle));
        activity.portraitButton.setColorFilter(activity.getResources().getColor(R.color.topicTitle));
        activity.setPlaybackMode(VideoPlayerActivity.PlaybackMode.LOCAL);
    }

    @Override
    public final void onSessionEnded(SessionBase session, int i) {
        CastContext castSession = (CastContext) session;
        // The UI is reset before the failure code is reported.
        handleApplicationDisconnected();
        this.activity.reportCastFailure(i);
        Log.d("CastSession", "onSessionEnded ");
    }

    @Override
    public final void onSessionResumed(SessionBase session, boolean wasSuspended) {
        connectToCastApplication((CastContext) session);
        Log.d("CastSession", "onSessionResumed ");
    }

    @Override
    public final void onSessionSuspended(SessionBase session, int i) {
        // Suspension only logs; the overlay and playback mode stay as they are until a resume or
        // an end.
        CastContext castSession = (CastContext) session;
        Log.d("CastSession", "onSessionSuspended ");
    }

    @Override
    public final void onSessionResumeFailed(SessionBase session, int i) {
        CastContext castSession = (CastContext) session;
        handleApplicationDisconnected();
        this.activity.reportCastFailure(i);
        Log.d("CastSession", "onSessionResumeFailed ");
    }

    @Override
    public final void onSessionEnding(SessionBase session) {
        CastContext castSession = (CastContext) session;
        Log.d("CastSession", "onSessionEnding ");
    }

    @Override
    public final void onSessionStarting(SessionBase session) {
        // Shows the waiting header and overlay and pauses the local video; onSessionResuming
        // repeats the same steps.
        CastContext castSession = (CastContext) session;
        VideoPlayerActivity activity = this.activity;
        VideoPlayerActivity.showHeader(activity, activity.getString(R.string.video_start_session));
        activity.overlayContainer.setVisibility(View.VISIBLE);
        activity.videoView.pause();
        Log.d("CastSession", "onSessionStarting ");
    }

    @Override
    public final void onSessionResuming(SessionBase session, String sessionId) {
        CastContext castSession = (CastContext) session;
        VideoPlayerActivity activity = this.activity;
        VideoPlayerActivity.showHeader(activity, activity.getString(R.string.video_start_session));
        activity.overlayContainer.setVisibility(View.VISIBLE);
        activity.videoView.pause();
        Log.d("CastSession", "onSessionResuming ");
    }

    @Override
    public final void onSessionStartFailed(SessionBase session, int i) {

        CastContext castSession = (CastContext) session;
        handleApplicationDisconnected();
        this.activity.reportCastFailure(i);
        Log.d("CastSession", "onSessionStartFailed ");
    }
}
